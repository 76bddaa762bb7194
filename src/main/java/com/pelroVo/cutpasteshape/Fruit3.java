/*
 * Shows a photo with a fruit shape cut out of it and lets the user save the result, open a menu of
 * outside links, or read a help page. onCreate reads the picture named by the intent's "bitmap"
 * extra and scales it to 512 pixels wide. It then stretches it to 550 by 790 and XOR-draws a fruit
 * mask of that same size onto it. The result stays in the bitmap field, which the save button
 * writes as a PNG under PhotoMaker/Template on external storage and adds to the media store. If
 * the picture cannot be read, the screen closes before its buttons are wired.
 */
package com.pelroVo.cutpasteshape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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

public class Fruit3 extends Activity {

	/**
	 * Holds the finished 550 by 790 image with the mask applied once onCreate has run; the save
	 * listener compresses this field.
	 */
	Bitmap bitmap;
	Canvas canvas;
	Paint paint;

	ImageView trollFace;
	Uri uri;
	/**
	 * The 512-pixel-wide copy of the loaded photo; it stays null when loading fails, which
	 * onCreate checks before using it.
	 */
	Bitmap source;
	Button menu,help;

	/**
	 * These ids are given to the menu entries and matched by actionId in the item click listener.
	 */
	private static final int ID_LIKE = 1;
	private static final int ID_RATE = 2;
	private static final int ID_MOREAPP = 3;
	private static final int ID_REFERFRIEND = 4;
	AdView adView;
	@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shape1);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		String AD_UNIT="ca-app-pub-0000000000000000/0000000000";
		adView.setAdUnitId(AD_UNIT);
		//Showing Banner Ad
		AdRequest adRequest = new AdRequest.Builder().build();

		// The layout must contain a LinearLayout with id ad, and the banner is added to it before
		// its request is loaded.
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad);		
		layout.addView(adView);

		adView.loadAd(adRequest);

		BitmapFactory.Options options = new BitmapFactory.Options();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			options.inMutable = true;
		}

		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Resources res = getResources();
		options.inSampleSize = 8;
		// The starting intent must carry a Uri under the key "bitmap", which the log line and the
		// loader below both use.
		Bundle bd=getIntent().getExtras();
		uri =bd.getParcelable("bitmap");

		Log.e("bitmap", uri.toString());
		try {
			// This local bitmap exists only inside the try block; the field of the same name is
			// set later from source.
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
					uri);
			double current=(bitmap.getWidth());
			double req=512;
			// The factor keeps the aspect ratio at a width of 512: a 2048 by 1536 photo gives diff
			// 0.25 and nh 384, and the int cast drops any fraction.
			double diff=req/current;
			int nh=(int)(bitmap.getHeight()*diff);
			source=Bitmap.createScaledBitmap(bitmap, 512, nh, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A picture that cannot be read leaves source null: say so and close the screen.
		if (source == null) {
			Toaster.make(this, R.string.unreadable_picture);
			finish();
			return;
		}
		// A Canvas can only draw into a mutable bitmap, so an immutable source is copied as
		// ARGB_8888 and the original recycled to free its pixels.
		if (source.isMutable()) {
			bitmap = source;
		} else {
			bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
			source.recycle();
		}
		// Marking the bitmap as having alpha makes the pixels the XOR step clears count as
		// transparent rather than being shown as opaque.
		bitmap.setHasAlpha(true);
		// The fixed 550 by 790 size matches the mask scaled below so both line up at (0,0); the
		// aspect ratio kept by the earlier step is not kept here.
		bitmap = Bitmap.createScaledBitmap(bitmap, 550, 790, true);
		canvas = new Canvas(bitmap);

		// Cut the shape out of the photo by XOR-ing the mask over it
		Bitmap mask = BitmapFactory.decodeResource(res, R.drawable.fruit03);
		mask = Bitmap.createScaledBitmap(mask, 550, 790, true);
		Paint p = new Paint();
		// With XOR, pixels where both the mask and the photo are opaque become transparent, and
		// pixels where the mask is transparent keep the photo.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		canvas.drawBitmap(mask, 0, 0, p);

		// The mask is no longer needed once its pixels have been combined into bitmap.
		mask.recycle();

		ImageView trollFace = (ImageView) findViewById(R.id.troll_face);

		trollFace.setImageBitmap(bitmap);

		Button save=(Button)findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				try {
					// The clicked view is drawn into b, a transparent bitmap of the view's own
					// size.
					Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

					b.eraseColor(Color.TRANSPARENT);
					Canvas c = new Canvas(b);

					v.draw(c);

					// mkdirs creates both folder levels when missing and just returns false when
					// they already exist.
					String root = Environment.getExternalStorageDirectory().toString();
					File myDir;
					myDir = new File(root+"/PhotoMaker/Template");
					myDir.mkdirs();
					// The file name is the current time, for example "03-14-21 14-05-09.png", with
					// HH on the 24-hour clock.
					CharSequence s  = DateFormat.format("MM-dd-yy HH-mm-ss", new java.util.Date().getTime());
					File filename = new File(root+"/PhotoMaker/Template/", ""+s.toString()+
							".png");

					// Try-with-resources closes the stream even if compress throws; PNG is
					// lossless, so the quality value 90 has no effect.
					try (FileOutputStream out = new FileOutputStream(filename)) {
						bitmap.compress(CompressFormat.PNG, 90, out);

						out.flush();
					}

					// Registers the written file with the media store, using its file name as both
					// title and description.
					MediaStore.Images.Media.insertImage(getContentResolver(), filename.getAbsolutePath(), filename.getName(), filename.getName());
					Toast.makeText(getApplicationContext(), "File is Saved in  "+filename, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toaster.make(getApplicationContext(), R.string.save_failed);
				}
			}

		});

		ActionItem Like = new ActionItem(ID_LIKE, getString(R.string.dp1),getResources().getDrawable(R.drawable.like03));
		ActionItem Rate = new ActionItem(ID_RATE, getString(R.string.dp2),getResources().getDrawable(R.drawable.favorite03));
		ActionItem More = new ActionItem(ID_MOREAPP, getString(R.string.dp3),getResources().getDrawable(R.drawable.more_apps03));
		ActionItem Refer = new ActionItem(ID_REFERFRIEND, getString(R.string.dp4), getResources().getDrawable(R.drawable.refer_friend03));


		Rate.setSticky(true);
		Like.setSticky(true);

		// One popup instance is built here and shown each time the menu button is clicked.
		final QuickAction quickAction = new QuickAction(this, LinearLayout.VERTICAL); 

		quickAction.addActionItem(Like);
		quickAction.addActionItem(Rate);
		quickAction.addActionItem(More);
		quickAction.addActionItem(Refer);




		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// Dispatch uses actionId, not pos, so reordering the addActionItem calls does not
				// change which action runs.
				if (actionId == ID_LIKE) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse("https://shortlink.example/like"));
					Toast.makeText(Fruit3.this, "You have selected Like Us", Toast.LENGTH_SHORT).show();
			        startActivity(intent);
				} else if (actionId == ID_RATE) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse("market://details?id=com.pelroVo.cutpasteshape"));
			        Toast.makeText(getApplicationContext(), "You have selected Rate Us", Toast.LENGTH_SHORT).show();
			        startActivity(intent);
				} else if (actionId == ID_MOREAPP) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse("http://shortlink.example/more"));
			        Toast.makeText(Fruit3.this, "You have selected More app", Toast.LENGTH_SHORT).show();
			        startActivity(intent);
				} else if (actionId == ID_REFERFRIEND) {
					// Opens an SMS composer selected by MIME type, with the invitation text
					// prefilled through the sms_body extra.
					Intent refrIntent = new Intent(Intent.ACTION_VIEW);
					refrIntent.putExtra("sms_body", "Check out this Android application that I'm using which has the most amazing SMS \t\t\thttps://shortlink.example/refer ");
					refrIntent.setType("vnd.android-dir/mms-sms");
					Toast.makeText(getApplicationContext(), "You have selected Refer Friend", Toast.LENGTH_SHORT).show();
					startActivity(refrIntent);
				}
			}
		});

		menu = (Button) findViewById(R.id.menu);

		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
			@Override
			public void onDismiss() {

			}
		});

		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is anchored to the clicked menu button.
				quickAction.show(v);
			}
		});
		help=(Button)findViewById(R.id.help);
		help.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				showHelpPopup();					
			}

		});
	}
	/**
	 * Builds a new dialog on every call from the popup layout with the help image, and its OK
	 * button only dismisses it.
	 */
	private void showHelpPopup() {
		final Dialog dialog=new Dialog(this);
		dialog.setContentView(R.layout.popup);

		ImageView image=(ImageView)dialog.findViewById(R.id.image);
		image.setImageResource(R.drawable.help_page);

		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		dialogButton.setBackgroundResource(R.drawable.delet);
		dialogButton.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				dialog.dismiss();	

			}
		});
		dialog.show();
	}
	/**
	 * Inflates the home menu; returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	/**
	 * The settings item is consumed without any action, and every other item goes to the default
	 * handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
