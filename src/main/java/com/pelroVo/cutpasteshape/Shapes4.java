/*
 * Loads the picture whose Uri comes in the launching intent, resizes it, and XOR-composites a
 * template drawable over it, so that opaque template areas are cut out of the photo. onCreate does
 * all of this in one pass: ad banner, load and scale, compositing into the bitmap field through
 * canvas, and then wiring the save, menu and help buttons. The save handler writes that composed
 * bitmap as a PNG to external storage and adds it to the media store. The menu button opens a
 * QuickAction list whose items each launch an outside intent, and help opens a dialog.
 */
package com.pelroVo.cutpasteshape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelroVo.cutpasteshape.library.Toaster;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class Shapes4 extends Activity {

	Uri uri;
	ImageView trollFace;
	/**
	 * source is the photo scaled to 512 pixels wide; bitmap is the composed 550 by 700 result that
	 * is shown on screen and written by the save button.
	 */
	Bitmap source, bitmap;
	Canvas canvas;
	Button menu;
	private static final int ID_LIKE = 1;
	private static final int ID_RATE = 2;
	private static final int ID_MOREAPP = 3;
	private static final int ID_REFERFRIEND = 4;
	Button help;
	Paint paint;

	// google admob global declaration
	AdView adView;

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shape1);

		// google admob creation
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
		adView.setAdUnitId(AD_UNIT);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Add the AdView to its container and load a request.
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
		layout.addView(adView);
		adView.loadAd(adRequest);
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			options.inMutable = true;

		options.inPreferredConfig = Config.ARGB_8888;
		Resources res = getResources();
		options.inSampleSize = 8;

		// The launching intent must carry extras holding a Uri under "bitmap"; otherwise bd or uri
		// is null and the next lines throw before any picture is read.
		Bundle bd = getIntent().getExtras();
		uri = bd.getParcelable("bitmap");
		Log.e("bitmap", uri.toString());
		try {
			Bitmap bitmapOrg = MediaStore.Images.Media.getBitmap(
					getContentResolver(), uri);

			int width = bitmapOrg.getWidth();
			int height = bitmapOrg.getHeight();
			// The height follows the aspect ratio: a 2048 by 1536 picture gives scaleWidth 0.25
			// and newHeight 384.
			int newWidth = 512;

			// calculate the scale
			double scaleWidth = ((double) newWidth) / width;

			// calculate the scaled height of the image
			int newHeight = (int) (height * scaleWidth);

			source = Bitmap.createScaledBitmap(bitmapOrg, newWidth, newHeight,
					true);

		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// A picture that cannot be read leaves source null: say so and close the screen.
		if (source == null) {
			Toaster.make(this, R.string.unreadable_picture);
			finish();
			return;
		}

		// source was set above: a picture that could not be read has already closed the screen.
		if (source.isMutable()) {
			bitmap = source;
		} else {
			// Canvas needs a mutable bitmap, so an immutable one is copied as mutable ARGB_8888,
			// and the original is recycled because only the copy is used afterwards.
			bitmap = source.copy(Config.ARGB_8888, true);
			source.recycle();
		}

		// Lets the transparent pixels that XOR produces below be kept instead of being treated as
		// opaque.
		bitmap.setHasAlpha(true);
		// Stretches to exactly 550 by 700 whatever the aspect ratio: the 512 by 384 picture above
		// is scaled about 1.07 across and 1.82 down.
		bitmap = Bitmap.createScaledBitmap(bitmap, 550, 700, true);
		canvas = new Canvas(bitmap);

		Bitmap template = BitmapFactory.decodeResource(res,
				R.drawable.animal04);
		// At 600 wide on a 550-wide canvas, the template's right-hand 50 columns fall outside and
		// are clipped when drawn at 0,0.
		template = Bitmap.createScaledBitmap(template, 600, 700, true);
		Paint paint = new Paint();

		// XOR keeps a pixel only where exactly one of the two is opaque: over opaque photo pixels,
		// opaque template areas turn transparent and transparent template areas leave the photo as
		// it is.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		canvas.drawBitmap(template, 0, 0, paint);

		template.recycle();

		ImageView trollFace = (ImageView) findViewById(R.id.troll_face);
		trollFace.setImageBitmap(bitmap);
		Button save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
							v.getHeight(), Config.ARGB_8888);
					bitmap.eraseColor(Color.TRANSPARENT);
					Canvas c = new Canvas(bitmap);
					v.draw(c);
					String extStorageDirectory = Environment
							.getExternalStorageDirectory().toString();
					// The result of mkdirs is not checked; a folder that cannot be made surfaces
					// when the stream opens and is caught below.
					File folder = new File(extStorageDirectory + "/"
							+ "ShapeApp" + "/" + "Template");
					folder.mkdirs();
					// The current time to the second names the file, so two saves in the same
					// second share a name and the later one replaces the earlier.
					CharSequence dateAppend = DateFormat.format(
							"MM-dd-yy HH-mm-ss", new Date().getTime());
					File file = new File(extStorageDirectory + "/" + "ShapeApp"
							+ "/" + "Template/", dateAppend.toString() + ".png");

					// try-with-resources closes the stream even if compress throws; PNG is
					// lossless, so the quality of 90 has no effect.
					try (FileOutputStream out = new FileOutputStream(file)) {
						// saves the shaped image, not the view snapshot
						Shapes4.this.bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						out.flush();
					}

					// Lists the written file in the media store, using its name as both title and
					// description.
					MediaStore.Images.Media.insertImage(getContentResolver(),
							file.getAbsolutePath(), file.getName(),
							file.getName());

					Toast.makeText(getApplicationContext(),
							"File is Saved in  " + file, Toast.LENGTH_SHORT).show();}
				 catch (Exception e) {
					e.printStackTrace();
					// Any failure along the way, such as storage that cannot be written, ends in
					// one generic toast instead of a crash.
					Toaster.make(getApplicationContext(), R.string.save_failed);
					
				}
			}
		});
		// QuickAction setup

		ActionItem likeItem = new ActionItem(ID_LIKE, getString(R.string.dp1),
				getResources().getDrawable(R.drawable.like03));
		ActionItem rateItem = new ActionItem(ID_RATE, getString(R.string.dp2),
				getResources().getDrawable(R.drawable.favorite03));
		ActionItem moreAppItem = new ActionItem(ID_MOREAPP,
				getString(R.string.dp3), getResources().getDrawable(
						R.drawable.more_apps03));
		ActionItem referFriendItem = new ActionItem(ID_REFERFRIEND,
				getString(R.string.dp4), getResources().getDrawable(
						R.drawable.refer_friend03));

		// use setSticky to keep quickaction dialog opens
		rateItem.setSticky(true);
		likeItem.setSticky(true);

		final QuickAction quickAction = new QuickAction(this, LinearLayout.VERTICAL);

		quickAction.addActionItem(likeItem);
		quickAction.addActionItem(rateItem);
		quickAction.addActionItem(moreAppItem);
		quickAction.addActionItem(referFriendItem);

		// Only actionId picks the branch; pos is unused, so reordering the items changes nothing
		// here.
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// here we can filter which action item was clicked with
				// pos or actionId parameter
				if (actionId == ID_LIKE) {
					Intent likeus = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://likeus.example/page"));
					Toast.makeText(Shapes4.this, "You have selected Like Us",
							Toast.LENGTH_SHORT).show();
					startActivity(likeus);
				} else if (actionId == ID_RATE) {
					Intent rateus = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=com.pelroVo.cutpasteshape"));
					Toast.makeText(getApplicationContext(),
							"You have selected Rate Us", Toast.LENGTH_SHORT)
							.show();
					startActivity(rateus);
				} else if (actionId == ID_MOREAPP) {
					Intent moreapp = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://moreapps.example/list"));
					Toast.makeText(Shapes4.this, "You have selected More app",
							Toast.LENGTH_SHORT).show();
					startActivity(moreapp);
				} else if (actionId == ID_REFERFRIEND) {
					// Opens a message composer: sms_body prefills the text and the
					// vnd.android-dir/mms-sms type selects the messaging app.
					Intent refrIntent = new Intent(Intent.ACTION_VIEW);
					refrIntent
							.putExtra(
									"sms_body",
									"Check out this Android application that I'm using which has the most amazing SMS \t\t\thttps://getapp.example/shape ");

					refrIntent.setType("vnd.android-dir/mms-sms");
					Toast.makeText(getApplicationContext(),
							"You have selected Refer Friend", Toast.LENGTH_SHORT).show();
					startActivity(refrIntent);

				}

			}

		});

		menu = (Button) findViewById(R.id.menu);
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			public void onDismiss() {
			}
		});

		// Each tap shows the popup, passing the tapped button as the view to show it from.
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quickAction.show(v);
			}
		});

		
		help = (Button) findViewById(R.id.help);
		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showHelpPopup();
				
			}
		});
	}

	/**
	 * Builds a new dialog from the popup layout on every call, shows the help image in it and
	 * closes it from its OK button; nothing is kept between calls.
	 */
	private void showHelpPopup() {
		final Dialog dialog = new Dialog(Shapes4.this);
		dialog.setContentView(R.layout.popup);
		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		image.setImageResource(R.drawable.help_page);

		Button dialogButton = (Button) dialog
				.findViewById(R.id.dialogButtonOK);
		dialogButton.setBackgroundResource((R.drawable.delet));
		// if decline button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close dialog
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed without doing anything; every other item goes to the
		// default handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
}
