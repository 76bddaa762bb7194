/*
 * Takes the picture named by a Uri in the launching intent, scales it, and composites a template
 * drawable onto it in XOR mode, which turns the template's opaque regions into transparent holes
 * in the photo. All setup happens in onCreate in a fixed order: ad banner, loading and scaling,
 * compositing into the bitmap field via canvas, then attaching handlers to the save, menu and help
 * buttons. Saving compresses that composed bitmap to a PNG under external storage and registers it
 * with the media store. The menu button shows a QuickAction list whose four items each start an
 * outside activity, and the help button shows a dialog.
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

public class Shapes5 extends Activity {
	Uri uri;
	ImageView trollFace;
	/**
	 * source holds the photo scaled to a width of 512; bitmap holds the final 550 by 700
	 * composition that the screen displays and the save button writes out.
	 */
	Bitmap source, bitmap;
	Canvas canvas;
	Button menu;
	/**
	 * Each ActionItem gets one of these ids, and the click listener matches on them, so they must
	 * stay distinct.
	 */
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

		// Extras with a Uri under "bitmap" are required; if they are absent, bd or uri is null and
		// the following lines throw.
		Bundle bd = getIntent().getExtras();
		uri = bd.getParcelable("bitmap");
		Log.e("bitmap", uri.toString());
		try {
			// Reads the full-size picture through the content resolver; a missing or unreadable
			// Uri throws, is caught below and leaves source null.
			Bitmap bitmapOrg = MediaStore.Images.Media.getBitmap(
					getContentResolver(), uri);

			int width = bitmapOrg.getWidth();
			int height = bitmapOrg.getHeight();
			// The height keeps the aspect ratio: a 1000 by 1500 picture gives scaleWidth 0.512 and
			// newHeight 768.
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

		// source was set by the try block: a failed load has already closed the screen.
		if (source.isMutable()) {
			bitmap = source;
		} else {
			// Drawing through a Canvas requires a mutable bitmap, so an immutable source is copied
			// as mutable ARGB_8888 and then recycled, since only the copy is used.
			bitmap = source.copy(Config.ARGB_8888, true);
			source.recycle();
		}

		// Without alpha, the holes that XOR cuts below would not stay transparent.
		bitmap.setHasAlpha(true);
		// Forces exactly 550 by 700 regardless of shape: the 512 by 768 picture above becomes
		// about 1.07 times wider and 0.91 times as tall.
		bitmap = Bitmap.createScaledBitmap(bitmap, 550, 700, true);
		canvas = new Canvas(bitmap);

		Bitmap template = BitmapFactory.decodeResource(res,
				R.drawable.animal05);
		// The template is 600 wide against a 550-wide canvas, so drawn at 0,0 its rightmost 50
		// columns are clipped.
		template = Bitmap.createScaledBitmap(template, 600, 700, true);
		Paint paint = new Paint();

		// XOR leaves a pixel only where one of the two is opaque: where the photo is opaque,
		// opaque template pixels clear it and transparent template pixels leave it unchanged.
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
					// The folder ShapeApp/Template sits under the external storage root; if mkdirs
					// fails, the failure appears when the file is opened and is handled by the
					// catch.
					File folder = new File(extStorageDirectory + "/"
							+ "ShapeApp" + "/" + "Template");
					folder.mkdirs();
					// The name has second resolution, so two saves in one second get the same
					// name and overwrite the earlier file.
					CharSequence dateAppend = DateFormat.format(
							"MM-dd-yy HH-mm-ss", new Date().getTime());
					File file = new File(extStorageDirectory + "/" + "ShapeApp"
							+ "/" + "Template/",  dateAppend.toString()+ ".png");

					// The stream is closed by try-with-resources even if compress throws; PNG
					// ignores the quality argument, so 90 changes nothing.
					try (FileOutputStream out = new FileOutputStream(file)) {
						// saves the shaped image, not the view snapshot
						Shapes5.this.bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						out.flush();
					}

					// Registers the written file with the media store so it appears in gallery
					// apps, passing the file name as both title and description.
					MediaStore.Images.Media.insertImage(getContentResolver(),
							file.getAbsolutePath(), file.getName(),
							file.getName());

					Toast.makeText(getApplicationContext(),
							"File is Saved in  " + file, Toast.LENGTH_SHORT).show();}
				 catch (Exception e) {
					e.printStackTrace();
					// Every exception in the save path, such as a permission or storage error, is
					// reported with one generic message instead of crashing the activity.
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

		// The branch is chosen by actionId alone; pos is ignored, so item order does not affect
		// which action runs.
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// here we can filter which action item was clicked with
				// pos or actionId parameter
				if (actionId == ID_LIKE) {
					Intent likeus = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://likeus.example/page"));
					Toast.makeText(Shapes5.this, "You have selected Like Us",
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
					Toast.makeText(Shapes5.this, "You have selected More app",
							Toast.LENGTH_SHORT).show();
					startActivity(moreapp);
				} else if (actionId == ID_REFERFRIEND) {
					// Starts a message composer: the sms_body extra fills in the text and the
					// vnd.android-dir/mms-sms type routes it to the messaging app.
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
	 * Creates a new dialog on every call, loads the help image into the popup layout and lets the
	 * OK button dismiss it; no dialog is kept between calls.
	 */
	private void showHelpPopup() {
		final Dialog dialog = new Dialog(Shapes5.this);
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
		// Selecting settings is consumed but has no effect; any other item goes to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	
}
