/*
 * Drives MainActivity in Robolectric. choose taps a shape button and a dialog row, then returns
 * the recorded request for a result. Each test feeds a result back with receiveResult and checks
 * the next activity started. Positions 0, 5 and 10 map through SCREENS to Shapes, No3 and Fruit4,
 * so reordering that array or R.array.shapes breaks these tests.
 */
package com.pelroVo.cutpasteshape;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelroVo.cutpasteshape.library.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: a shape, then a picture from the gallery or the camera, opens that shape's screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity launcher;
	private ShadowActivity shadow;

	@Before
	public void launch() {
		// setup runs create, start and resume, so onCreate has filled the shapes layout before any
		// tap.
		launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadow = shadowOf(launcher);
	}

	/** Taps the shape at this position and picks this source in the dialog. */
	private IntentForResult choose(int shape, int source) {
		((LinearLayout) launcher.findViewById(R.id.shapes)).getChildAt(shape).performClick();
		// The row index is the request code, which is how choosePicture reads which.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		IntentForResult request = shadow.getNextStartedActivityForResult();
		// Robolectric also records a request for a result among the started activities. Taking it
		// off here leaves that queue empty, so a later getNextStartedActivity sees only what
		// onActivityResult starts.
		assertEquals(request.intent, shadow.getNextStartedActivity()); // recorded as started too
		return request;
	}

	@Test
	public void galleryPictureOpensTheChosenShapeShowingItCut() throws Exception {
		IntentForResult pick = choose(5, Constants.REQUEST_GALLERY);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(Constants.REQUEST_GALLERY, pick.requestCode);
		Uri picture = ScreensTest.picture();
		// receiveResult matches the request by its intent and calls onActivityResult with
		// REQUEST_GALLERY and this data Uri.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

		Intent opened = shadow.getNextStartedActivity();
		assertEquals(No3.class.getName(), opened.getComponent().getClassName());
		assertEquals(picture, opened.getParcelableExtra("bitmap"));
		No3 screen = Robolectric.buildActivity(No3.class, opened).setup().get();
		ImageView trollFace = (ImageView) screen.findViewById(R.id.troll_face);
		// 790 is the cut height No3 is expected to produce, the same figure ScreensTest uses for
		// it.
		assertEquals(790, ((BitmapDrawable) trollFace.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void cameraPictureOpensTheChosenShape() {
		IntentForResult capture = choose(10, Constants.REQUEST_CAMERA);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(Constants.REQUEST_CAMERA, capture.requestCode);
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotNull(output);
		// The data is null, yet a screen still opens, because the launcher uses the Uri it made
		// rather than the result intent.
		shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);

		Intent opened = shadow.getNextStartedActivity();
		assertEquals(Fruit4.class.getName(), opened.getComponent().getClassName());
		assertEquals(output, opened.getParcelableExtra("bitmap"));
	}

	@Test
	public void cancelledPickOpensNothingAndSaysSo() {
		IntentForResult pick = choose(0, Constants.REQUEST_GALLERY);
		// RESULT_CANCELED leaves picture null, so nothing starts and the no_picture toast is
		// shown.
		shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		assertEquals("No picture was chosen", ShadowToast.getTextOfLatestToast());
	}
}
