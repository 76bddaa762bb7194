/*
 * Shows a picked photo cut out by a shape mask, with save, share-menu and help buttons and a
 * banner ad. onCreate reads an image Uri from the launching intent and scales the photo to 512
 * pixels wide. It then stretches the result to 550x790 and XOR-draws a mask of the same size,
 * taken from the seven drawable, over it. The masked image stays in the bitmap field, which the
 * save button later writes to storage. The menu button opens a vertical quick-action popup whose
 * items start view intents, and the help button opens a dialog.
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
 * Screen that applies the seven mask; the layout it uses holds the ad container, image view and
 * the save, menu and help buttons.
 */
public class No7 extends Activity {

	/**
	 * bitmap ends up as the 550x790 masked image that is shown and saved; source is the 512-wide
	 * copy of the loaded photo and stays null if loading failed.
	 */
	Bitmap bitmap, source;
	Canvas canvas;
	Paint paint;
	ImageView trollFace;
	Uri uri;
	Button menu,help;
	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shape1);
		// The banner is built in code and appended to the LinearLayout with id ad; a smart banner
		// takes the screen's width.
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
		// The launching intent must carry extras holding a Uri under the key "bitmap"; if the
		// extras or that key are missing, bd or uri is null and the next lines throw.
		uri = bd.getParcelable("bitmap");
		Log.e("bitmap", uri.toString());

		// Load errors are printed here, so source keeps whatever value it had before.
		try {
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(
					getContentResolver(), uri);
			// Keeps the aspect ratio at a width of 512, with the cast truncating: a 1024x768 photo
			// gives 768 * 0.5 = 384, so source is 512x384.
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
		// Canvas drawing needs a mutable bitmap, so an immutable source is first copied as
		// ARGB_8888 and only then recycled.
		if (source.isMutable()) {
			bitmap = source;
		} else {
			bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
			source.recycle();
		}

		// Marks the bitmap as able to hold non-opaque pixels, so the holes the XOR step punches
		// stay transparent when it is shown and compressed.
		bitmap.setHasAlpha(true);

		// Stretches to a fixed 550x790 whatever the photo's shape, so the photo lines up pixel for
		// pixel with the mask scaled below; a 512x384 photo is distorted to fit.
		bitmap = Bitmap.createScaledBitmap(bitmap, 550, 790, true);
		canvas = new Canvas(bitmap);

		// Draw our mask bitmap to the canvas
		Bitmap mask = BitmapFactory.decodeResource(res, R.drawable.seven);
		mask = Bitmap.createScaledBitmap(mask, 550, 790, true);
		Paint paint = new Paint();
		// With Porter-Duff XOR, result alpha is Sa + Da - 2*Sa*Da, so an opaque mask pixel over an
		// opaque photo pixel becomes fully transparent, and a transparent mask pixel leaves the
		// photo as it was.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		canvas.drawBitmap(mask, 0, 0, paint);
		// The mask's pixels are already merged into bitmap, so its memory can be freed at once.
		mask.recycle();

		// Set up the image view with a bitmap
		ImageView trollFace = (ImageView) findViewById(R.id.troll_face);
		trollFace.setImageBitmap(bitmap);

		Button save = (Button) findViewById(R.id.save);
		// On tap, the masked bitmap field is written as a PNG into ShapeStudio/Template under
		// external storage and then registered with the media store.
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
					// The file name has one-second resolution, so two saves within the same second
					// produce the same path and the second one overwrites the first.
					CharSequence s = DateFormat.format("MM-dd-yy HH-mm-ss",
							new Date().getTime());
					File filename = new File(root + "/ShapeStudio/Template/",
							s.toString() + ".png");
					// try-with-resources closes the stream even when compress or flush throws.
					try (FileOutputStream out = new FileOutputStream(filename)) {
						// PNG is lossless, so the quality value 90 has no effect and the alpha
						// channel is kept.
						bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						out.flush();
					}

					// insertImage adds the saved file to the gallery as a separate entry, using
					// the file name as both title and description.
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
		
		// Each item carries one of the ID_ constants, which the click listener below compares with
		// actionId to choose an action.
		final ActionItem likeItem    = new ActionItem(ID_LIKE, getString(R.string.dp1), getResources().getDrawable(R.drawable.like03));
		final ActionItem rateItem    = new ActionItem(ID_RATE, getString(R.string.dp2), getResources().getDrawable(R.drawable.favorite03));
	    final ActionItem moreAppItem    = new ActionItem(ID_MOREAPP, getString(R.string.dp3), getResources().getDrawable(R.drawable.more_apps03));
	    final ActionItem referFriendItem   = new ActionItem(ID_REFERFRIEND, getString(R.string.dp4), getResources().getDrawable(R.drawable.refer_friend03));
		
		rateItem.setSticky(true);
		likeItem.setSticky(true);
		final QuickAction quickAction = new QuickAction(this, LinearLayout.VERTICAL);
		quickAction.addActionItem(likeItem);
		quickAction.addActionItem(rateItem);
		quickAction.addActionItem(moreAppItem);
		quickAction.addActionItem(referFriendItem);
		
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
		
		// Dispatches only on actionId; pos is not used, and an id that matches no branch does
		// nothing.
		public void onItemClick(QuickAction source, int pos, int actionId) {	
			if (actionId == ID_LIKE) {
				Intent in = new Intent(Intent.ACTION_VIEW);
				in.setData(Uri.parse("https://like.example/page"));
				Toast.makeText(No7.this,"You have selected Like Us", Toast.LENGTH_SHORT).show();
				startActivity(in);
				
			} else if(actionId==ID_RATE) {
				final Intent MarketIntent=new Intent(Intent.ACTION_VIEW);
				MarketIntent.setData(Uri.parse("market://details?id=com.pelroVo.cutpasteshape"));
				Toast.makeText(getApplicationContext(),"You have selected Rate Us", Toast.LENGTH_SHORT).show();
				startActivity(MarketIntent);
			} else if(actionId==ID_MOREAPP) {
				Intent in = new Intent(Intent.ACTION_VIEW);
				in.setData(Uri.parse("http://apps.example/more"));
				Toast.makeText(No7.this,"You have selected More app", Toast.LENGTH_SHORT).show();
				startActivity(in);
			}  else if(actionId==ID_REFERFRIEND) {
				Intent refrIntent=new Intent(Intent.ACTION_VIEW);
				// Opens an SMS compose screen, chosen by MIME type, with the referral text
				// pre-filled as the message body.
				refrIntent.putExtra("sms_body", "Check out this Android application that I'm using which has the most amazing SMS \t\t\thttps://share.example/app ");
				refrIntent.setType("vnd.android-dir/mms-sms");
				Toast.makeText(getApplicationContext(),"You have selected Refer Friend", Toast.LENGTH_SHORT).show();
				startActivity(refrIntent);
			}
			
		}
	});
	
	menu=(Button)findViewById(R.id.menu);
	quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
		@Override
		public void onDismiss() {
		}
	});

	menu.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The popup is anchored to the tapped menu button.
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
	AdView adView;

	/**
	 * Builds a new dialog on every call, showing the help_page image; its OK button, drawn with
	 * the delet background, dismisses it.
	 */
	private void showHelpPopup(){
		
		final Dialog dialog = new Dialog(No7.this);
		dialog.setContentView(R.layout.popup);
		ImageView img = (ImageView) dialog.findViewById(R.id.image);
		img.setImageResource(R.drawable.help_page);
		final Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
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
	 * The action ids only need to be distinct from one another, because onItemClick tests them for
	 * equality.
	 */
	private static final int ID_LIKE = 1;
	private static final int ID_RATE = 2;
	private static final int ID_MOREAPP = 3;
	private static final int ID_REFERFRIEND= 4;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action; every other item is passed to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;

		}
		return super.onOptionsItemSelected(item);
	}
	
	
}
