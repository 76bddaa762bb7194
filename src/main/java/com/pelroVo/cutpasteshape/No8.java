/*
 * Shows a picked photo cut out by the eight shape mask, with saving, a quick-action share menu, a
 * help dialog and a banner ad. onCreate takes the image Uri from the intent extra "bitmap" and
 * scales the photo to 512 pixels wide. It then stretches the photo to 550x790, and XOR-drawing the
 * same-size mask makes the photo transparent wherever the mask is opaque. The masked result stays
 * in the bitmap field, which the save button writes as a PNG and adds to the media store. Menu
 * items start view intents chosen by action id.
 */
package com.pelroVo.cutpasteshape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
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

/**
 * Screen for the eight mask; it inflates the shape1 layout, which provides the ad slot, the image
 * view and the three buttons.
 */
public class No8 extends Activity {

	/**
	 * bitmap becomes the masked 550x790 image that is displayed and saved; source is the photo
	 * scaled to 512 wide, null when it could not be read.
	 */
	Bitmap bitmap, source;
	Canvas canvas;
	Paint paint;
	ImageView trollFace;
	Uri uri;
	Button menu, help;


	/**
	 * Overrides Activity.onCreate even without the annotation; the whole screen, from loading to
	 * every listener, is set up here in one pass.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shape1);
		// The smart banner is created here and added to the ad LinearLayout before its request is
		// loaded.
		adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	    adView.setAdUnitId(AD_UNIT);
	 AdRequest adRequest = new AdRequest.Builder().build();
	    LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
	    layout.addView(adView);
	    adView.loadAd(adRequest);

		final BitmapFactory.Options options = new BitmapFactory.Options();
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			options.inMutable = true;
		}
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		final Resources res = getResources();
		options.inSampleSize = 8;

		Intent in = getIntent();
		Bundle bd = in.getExtras();
		// Requires extras with a Uri stored under "bitmap"; absent extras or an absent key leave
		// bd or uri null, and the code then throws.
		uri = bd.getParcelable("bitmap");
		Log.e("bitmap", uri.toString());

		// Failures while loading are printed, and source is left unchanged.
		try {
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(
					getContentResolver(), uri);
			// Height follows the width ratio and is truncated: a 2000x1500 photo gives 1500 *
			// 0.256 = 384, so the result is 512x384.
			int nh = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
			source = Bitmap.createScaledBitmap(bitmap, 512, nh, true);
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
		// Drawing on a Canvas requires mutability, so an immutable source is copied to a mutable
		// ARGB_8888 bitmap before being recycled.
		if (source.isMutable()) {
			bitmap = source;
		} else {
			bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
			source.recycle();
		}

		// Declares that the bitmap may contain transparency, so the pixels cleared by XOR are kept
		// as transparent.
		bitmap.setHasAlpha(true);

		// Forces 550x790 whatever the aspect ratio, matching the mask's size so the two align
		// pixel for pixel.
		bitmap = Bitmap.createScaledBitmap(bitmap, 550, 790, true);
		canvas = new Canvas(bitmap);

		// Draw our mask bitmap to the canvas
		Bitmap mask = BitmapFactory.decodeResource(res, R.drawable.eight);
		mask = Bitmap.createScaledBitmap(mask, 550, 790, true);
		Paint paint = new Paint();
		// XOR gives alpha Sa + Da - 2*Sa*Da: where both mask and photo are opaque the pixel turns
		// clear, and where the mask is clear the photo pixel is unchanged.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		canvas.drawBitmap(mask, 0, 0, paint);
		// Once drawn, the mask has been merged into bitmap and its memory can be released.
		mask.recycle();

		// Set up the image view with a bitmap
		ImageView trollFace = (ImageView) findViewById(R.id.troll_face);
		trollFace.setImageBitmap(bitmap);

		Button save = (Button) findViewById(R.id.save);
		// Saves the masked bitmap field, not the captured view, as a time-named PNG in
		// ShapeStudio/Template on external storage.
		save.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View v) {

				try {
					// create a bitmap screen capture
					Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
							Bitmap.Config.ARGB_8888);
					bmp.eraseColor(Color.TRANSPARENT);

					Canvas c = new Canvas(bmp);
					v.draw(c);

					String root = Environment.getExternalStorageDirectory()
							.toString();
					File myDir = new File(root + "/ShapeStudio/Template");
					myDir.mkdirs();
					// Names change only once per second; saves within the same second reuse one
					// path and overwrite it.
					CharSequence s = DateFormat.format("MM-dd-yy HH-mm-ss",
							new Date().getTime());
					File filename = new File(root + "/ShapeStudio/Template/",
							s.toString() + ".png");
					// The stream is closed by try-with-resources whether or not compressing
					// succeeds.
					try (FileOutputStream out = new FileOutputStream(filename)) {
						// For PNG the quality argument 90 is ignored, because the format is
						// lossless and keeps alpha.
						bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						out.flush();
					}

					// Copies the saved file into the media store as a new image whose title and
					// description are the file name.
					MediaStore.Images.Media.insertImage(getContentResolver(),
							filename.getAbsolutePath(), filename.getName(),
							filename.getName());
					Toast.makeText(
							getApplicationContext(),
							"File is Saved in  "
									+ (filename), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toaster.make(getApplicationContext(), R.string.save_failed);
				}
			}
		});

		// The ID_ constant given to each item is the actionId that the listener later receives for
		// it.
		final ActionItem likeItem = new ActionItem(ID_LIKE,
				getString(R.string.dp1), getResources().getDrawable(
						R.drawable.like03));
		final ActionItem rateItem = new ActionItem(ID_RATE,
				getString(R.string.dp2), getResources().getDrawable(
						R.drawable.favorite03));
		final ActionItem moreAppItem = new ActionItem(ID_MOREAPP,
				getString(R.string.dp3), getResources().getDrawable(
						R.drawable.more_apps03));
		final ActionItem referFriendItem = new ActionItem(ID_REFERFRIEND,
				getString(R.string.dp4), getResources().getDrawable(
						R.drawable.refer_friend03));

		rateItem.setSticky(true);
		likeItem.setSticky(true);
		final QuickAction quickAction = new QuickAction(this,
				LinearLayout.VERTICAL);
		quickAction.addActionItem(likeItem);
		quickAction.addActionItem(rateItem);
		quickAction.addActionItem(moreAppItem);
		quickAction.addActionItem(referFriendItem);

		quickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

					// Chooses a branch by actionId alone and ignores pos; an unknown id causes no
					// action.
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						if (actionId == ID_LIKE) {
							Intent in = new Intent(Intent.ACTION_VIEW);
							in.setData(Uri.parse("https://like.example/page"));
							Toast.makeText(No8.this,
									"You have selected Like Us",
									Toast.LENGTH_SHORT).show();
							startActivity(in);

						} else if (actionId == ID_RATE) {
							final Intent MarketIntent = new Intent(
									Intent.ACTION_VIEW);
							MarketIntent
									.setData(Uri
											.parse("market://details?id=com.pelroVo.cutpasteshape"));
							Toast.makeText(getApplicationContext(),
									"You have selected Rate Us",
									Toast.LENGTH_SHORT).show();
							startActivity(MarketIntent);
						} else if (actionId == ID_MOREAPP) {
							Intent in = new Intent(Intent.ACTION_VIEW);
							in.setData(Uri.parse("http://apps.example/more"));
							Toast.makeText(No8.this,
									"You have selected More app",
									Toast.LENGTH_SHORT).show();
							startActivity(in);
						} else if (actionId == ID_REFERFRIEND) {
							// Starts SMS compose through the mms-sms MIME type, with sms_body
							// holding the message.
							Intent refrIntent = new Intent(Intent.ACTION_VIEW);
							refrIntent
									.putExtra("sms_body",
											"Check out this Android application that I'm using which has the most amazing SMS \t\t\thttps://share.example/app ");
							refrIntent.setType("vnd.android-dir/mms-sms");
							Toast.makeText(getApplicationContext(),
									"You have selected Refer Friend",
									Toast.LENGTH_SHORT).show();
							startActivity(refrIntent);
						}

					}
				});

		menu = (Button) findViewById(R.id.menu);
		quickAction
				.setOnDismissListener(new QuickAction.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});

		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shows the quick-action popup anchored to the tapped menu button.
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
	AdView adView;

	/**
	 * Each call creates a new dialog from the popup layout, showing the help_page image; tapping
	 * the OK button closes it.
	 */
	private void showHelpPopup() {

		final Dialog dialog = new Dialog(No8.this);
		dialog.setContentView(R.layout.popup);
		ImageView img = (ImageView) dialog.findViewById(R.id.image);
		img.setImageResource(R.drawable.help_page);
		final Button dialogButton = (Button) dialog
				.findViewById(R.id.dialogButtonOK);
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
	 * These ids only have to differ from one another for the equality checks in onItemClick.
	 */
	private static final int ID_LIKE = 1;
	private static final int ID_RATE = 2;
	private static final int ID_MOREAPP = 3;
	private static final int ID_REFERFRIEND = 4;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action; all other items go to the superclass.
		if (id == R.id.action_settings) {
			return true;

		}
		return super.onOptionsItemSelected(item);
	}

}
