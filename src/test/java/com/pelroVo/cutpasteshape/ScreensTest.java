/*
 * Parameterized Robolectric tests that run each of the eleven screen activities through the same
 * checks: the cut image, an unreadable picture, save, the help dialog, the options menu and the
 * popup menu. Each row of screens() gives the activity, its mask drawable, the expected cut
 * height, the width the mask is scaled to and the folder that save writes to. launch builds the
 * activity from an intent that carries a picture Uri under "bitmap", as MainActivity does. It then
 * drains the main looper so that posted work finishes before the assertions run.
 */
package com.pelroVo.cutpasteshape;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The eleven cut-out screens, each launched with a picture as the launcher does. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {

	@Parameters(name = "{0}")
	public static List<Object[]> screens() {
		// The first column only names the run; the constructor ignores it. Heights are 700 or 790
		// and mask widths 600 or 550, while the cut is always 550 wide.
		return Arrays.asList(new Object[][] {
				{ "Shapes", Shapes.class, R.drawable.animal01, 700, 600, "ShapeCut/Template" },
				{ "Shape6", Shape6.class, R.drawable.shape06, 790, 550, "ShapeCut/Template" },
				{ "Shapes4", Shapes4.class, R.drawable.animal04, 700, 600, "ShapeApp/Template" },
				{ "Shapes5", Shapes5.class, R.drawable.animal05, 700, 600, "ShapeApp/Template" },
				{ "Shapes6", Shapes6.class, R.drawable.animal06, 700, 600, "ExampleStudio/Template" },
				{ "No3", No3.class, R.drawable.three, 790, 550, "ShapeMaker/Template" },
				{ "No4", No4.class, R.drawable.four, 790, 550, "ShapeMaker/Template" },
				{ "No7", No7.class, R.drawable.seven, 790, 550, "ShapeStudio/Template" },
				{ "No8", No8.class, R.drawable.eight, 790, 550, "ShapeStudio/Template" },
				{ "Fruit3", Fruit3.class, R.drawable.fruit03, 790, 550, "PhotoMaker/Template" },
				{ "Fruit4", Fruit4.class, R.drawable.fruit04, 790, 550, "PhotoMaker/Template" } });
	}

	private final Class<? extends Activity> screen;
	private final int mask;
	/**
	 * The height of both the cut bitmap and the saved PNG.
	 */
	private final int frameHeight;
	/**
	 * The width the mask is scaled to before sampling. Only x below 550 is ever read from it.
	 */
	private final int maskWidth;
	private final String folder;

	public ScreensTest(String name, Class<? extends Activity> screen, int mask, int frameHeight,
			int maskWidth, String folder) {
		this.screen = screen;
		this.mask = mask;
		this.frameHeight = frameHeight;
		this.maskWidth = maskWidth;
		this.folder = folder;
	}

	/** A 1024x768 picture file, red on the left half and blue on the right. */
	static Uri picture() throws Exception {
		// At 1024x768 the picture is larger than any frame. The colour split at x = 512 shows
		// which part of the picture landed where in the cut.
		Bitmap picture = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		for (int x = 512; x < 1024; x++) {
			for (int y = 0; y < 768; y++) {
				picture.setPixel(x, y, Color.BLUE);
			}
		}
		// Every call overwrites this same cache file.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A file Uri, which ShadowMediaImages lets the framework open and decode instead of
		// returning a blank bitmap.
		return Uri.fromFile(file);
	}

	private Activity launch() throws Exception {
		return launch(picture());
	}

	private Activity launch(Uri picture) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("bitmap", picture);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Runs the work the screen posted to the main thread, which the later checks on the image
		// depend on.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void showsThePictureCutByItsMaskAndTheBanner() throws Exception {
		Activity activity = launch();
		ImageView trollFace = (ImageView) activity.findViewById(R.id.troll_face);
		// A positive height shows that the view was laid out, not only given a drawable.
		assertTrue(trollFace.getHeight() > 0);
		Bitmap cut = ((BitmapDrawable) trollFace.getDrawable()).getBitmap();
		assertEquals(550, cut.getWidth());
		assertEquals(frameHeight, cut.getHeight());
		// the mask is transparent at the corners: the picture stays
		assertEquals(Color.RED, cut.getPixel(10, 10));
		// A plain crop of the picture's left 550 columns would give red here, since red ends at x
		// = 512. Blue shows the picture was scaled across the width.
		assertEquals(Color.BLUE, cut.getPixel(540, 10));
		// cleared exactly where the screen's own mask is opaque
		Bitmap shape = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(activity.getResources(), mask), maskWidth, frameHeight, true);
		// Samples every tenth pixel starting at 5: x = 5, 15, ..., 545.
		for (int x = 5; x < 550; x += 10) {
			for (int y = 5; y < frameHeight; y += 10) {
				int alpha = Color.alpha(shape.getPixel(x, y));
				// Partly transparent pixels are skipped because scaling blends them. Only fully
				// clear or fully opaque mask pixels are compared.
				if (alpha == 0 || alpha == 255) {
					// The alpha is inverted: a mask alpha of 255 expects a cut alpha of 0, and a
					// mask alpha of 0 expects 255.
					assertEquals(255 - alpha, Color.alpha(cut.getPixel(x, y)));
				}
			}
		}

		LinearLayout ad = (LinearLayout) activity.findViewById(R.id.ad);
		// The stub AdView is the first child the screen puts into its ad container.
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}

	@Test
	public void aPictureThatCannotBeReadIsToldAndClosesTheScreen() {
		File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "deleted.png");
		// This file is never created, so reading it fails.
		Activity activity = launch(Uri.fromFile(missing));
		// isFinishing shows that the screen called finish after the failed read.
		assertTrue(activity.isFinishing());
		assertEquals("The picture could not be read", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveWritesThePngIntoItsFolder() throws Exception {
		Activity activity = launch();
		activity.findViewById(R.id.save).performClick();

		File[] saved = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png"));
		byte[] signature = new byte[4];
		try (FileInputStream in = new FileInputStream(saved[0])) {
			in.read(signature);
		}
		// Every PNG starts with byte 0x89 and then the letters PNG. ISO-8859-1 maps each byte to
		// one char, so the comparison is exact.
		assertEquals("\u0089PNG", new String(signature, "ISO-8859-1"));
		Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(frameHeight, written.getHeight());
		// The double space is part of the message the screen builds.
		assertEquals("File is Saved in  " + saved[0], ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpOpensItsDialogAndOkClosesIt() throws Exception {
		Activity activity = launch();
		activity.findViewById(R.id.help).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(((ImageView) dialog.findViewById(R.id.image)).getDrawable());
		dialog.findViewById(R.id.dialogButtonOK).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void optionsMenuHoldsSettingsAndConsumesIt() throws Exception {
		Activity activity = launch();
		// The options menu is read from the first Toolbar in the window's view tree.
		Menu menu = toolbar(activity.getWindow().getDecorView()).getMenu();
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
		// performIdentifierAction returns true only when the item is handled, so the screen must
		// consume Settings.
		assertTrue(menu.performIdentifierAction(R.id.action_settings, 0));
	}

	/**
	 * Depth-first search in child order. It returns the first Toolbar found, or null when there is
	 * none.
	 */
	private static Toolbar toolbar(View view) {
		if (view instanceof Toolbar) {
			return (Toolbar) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void menuListsFourItemsEachStartingItsIntent() throws Exception {
		Activity activity = launch();
		activity.findViewById(R.id.menu).performClick();
		// The menu button opens a popup window, which is read back as the latest one the
		// application showed.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewGroup items = (ViewGroup) popup.getContentView();
		String[] titles = { "Like Us", "Rate Us", "More apps", "Refer Friend" };
		// The third item's toast text differs from its title, so the two lists are kept separate.
		String[] toasts = { "Like Us", "Rate Us", "More app", "Refer Friend" };
		assertEquals(4, items.getChildCount());
		for (int i = 0; i < 4; i++) {
			TextView item = (TextView) items.getChildAt(i);
			assertEquals(titles[i], item.getText().toString());
			item.performClick();
			// Each click starts one ACTION_VIEW intent. Taking it off the queue here means the
			// next pass sees only its own.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals("You have selected " + toasts[i], ShadowToast.getTextOfLatestToast());
			// Like and Rate are sticky; More apps closes the popup, so it is opened again
			assertEquals(i < 2, popup.isShowing());
			if (i == 2) {
				// Shows the same popup object again, so item 3 can be clicked through the items
				// view already held.
				activity.findViewById(R.id.menu).performClick();
			}
			if (i == 1) {
				assertEquals("market://details?id=com.pelroVo.cutpasteshape", started.getData().toString());
			} else if (i == 3) {
				// Refer Friend opens an SMS composer by MIME type rather than by a data Uri, and
				// carries its text in sms_body.
				assertEquals("vnd.android-dir/mms-sms", started.getType());
				assertTrue(started.getStringExtra("sms_body").startsWith("Check out this Android application"));
			} else {
				assertTrue(started.getData().getScheme().startsWith("http"));
			}
		}
	}
}
