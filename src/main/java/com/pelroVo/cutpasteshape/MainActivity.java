/*
 * Adds one button per entry of SCREENS and labels it from R.array.shapes by position, so the array
 * and the list must keep the same length and order. Tapping a button stores its class in screen
 * and then shows a dialog that starts the camera or the gallery for a result. onActivityResult
 * turns the outcome into a Uri and starts the stored class with it. The two fields carry state
 * from the tap to the result callback, which arrives later.
 */
package com.pelroVo.cutpasteshape;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelroVo.cutpasteshape.library.Constants;
import com.pelroVo.cutpasteshape.library.Toaster;

/**
 * Launcher: lists the shapes, asks for a picture from the camera or the gallery, and opens the
 * chosen shape's screen with the picture's Uri under the "bitmap" extra.
 */
public class MainActivity extends Activity {
	// In the order of R.array.shapes
	private static final Class<?>[] SCREENS = { Shapes.class, Shape6.class, Shapes4.class,
			Shapes5.class, Shapes6.class, No3.class, No4.class, No7.class, No8.class, Fruit3.class,
			Fruit4.class };

	/**
	 * Set by the last shape tapped and read when the picture comes back in onActivityResult.
	 */
	Class<?> screen;
	/**
	 * The media store entry made before the camera starts. The camera's result intent is never
	 * read, so this field is the only link to the photo.
	 */
	Uri cameraUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		LinearLayout shapes = (LinearLayout) findViewById(R.id.shapes);
		String[] names = getResources().getStringArray(R.array.shapes);
		// Every screen needs a label: if the string array is shorter than SCREENS, names[i] throws
		// ArrayIndexOutOfBoundsException here.
		for (int i = 0; i < SCREENS.length; i++) {
			final Class<?> shape = SCREENS[i];
			Button button = new Button(this);
			button.setText(names[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					screen = shape;
					choosePicture();
				}
			});
			shapes.addView(button);
		}
	}

	private void choosePicture() {
		// R.array.sources is indexed by the request codes, so the tapped entry is the request.
		new AlertDialog.Builder(this).setItems(R.array.sources, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row. Any row other than the camera's goes to the gallery.
				if (which == Constants.REQUEST_CAMERA) {
					// The camera writes the photo into a media store entry made for it.
					cameraUri = getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
					Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
					startActivityForResult(camera, Constants.REQUEST_CAMERA);
				} else {
					Intent gallery = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(gallery, Constants.REQUEST_GALLERY);
				}
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri picture = null;
		// A cancel, or a gallery result with no data, leaves picture null. For example,
		// RESULT_CANCELED from the gallery shows the no_picture toast and starts nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == Constants.REQUEST_CAMERA) {
				picture = cameraUri;
			} else if (requestCode == Constants.REQUEST_GALLERY && data != null) {
				picture = data.getData();
			}
		}
		if (picture == null) {
			Toaster.make(this, R.string.no_picture);
			return;
		}
		// screen is still the class from the tap that led to this request. The Uri goes as a
		// Parcelable under "bitmap", the extra the shape screens read.
		Intent intent = new Intent(this, screen);
		intent.putExtra("bitmap", picture);
		startActivity(intent);
	}
}
