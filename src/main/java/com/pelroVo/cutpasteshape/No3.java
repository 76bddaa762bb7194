/*
 * Shows a picture passed in by Uri with the pixels under a shape mask cleared, and lets the user
 * save the result as a PNG. onCreate runs one fixed sequence: banner ad, read and scale the
 * picture, XOR-draw the mask into a mutable 550x790 copy, show it, then wire the buttons. If the
 * picture cannot be read, the screen closes before any of this. The edited bitmap field is shared
 * with the Save listener, which writes it under ShapeMaker/Template on external storage and adds
 * it to the media store. A vertical popup menu opens outside pages or an SMS share, and Help opens
 * an image dialog.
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

public class No3 extends Activity{
	/**
	 * Ids given to the four popup items and matched against actionId in onItemClick, so they must
	 * stay distinct.
	 */
	private static final int ID_LIKE = 1;
	private static final int ID_RATE = 2;
	private static final int ID_MOREAPP = 3;
	private static final int ID_REFERFRIEND = 4;
	Button menu;
	Button help;
	ImageView trollFace;
	/**
	 * source is the picture scaled to 512 wide; bitmap is the mutable 550x790 image that the mask
	 * is drawn into and that Save writes out.
	 */
	Bitmap source,bitmap;
	/**
	 * Draws straight into bitmap, so the XOR below changes the pixels that are later shown and
	 * saved.
	 */
	Canvas canvas;
	Paint paint;
	AdView adView;
	Uri uri;
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide the ad, troll_face, save, menu and help views looked up below.
		setContentView(R.layout.shape1);
						// Create an ad.
				adView = new AdView(this);
				adView.setAdSize(AdSize.SMART_BANNER);
				String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
				adView.setAdUnitId(AD_UNIT);

				// Initiate a generic request to load it with an ad
				AdRequest adRequest = new AdRequest.Builder().build();

				// Add the AdView to the view hierarchy. The view will have
				// no size
				// until the ad is loaded.
				LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
				layout.addView(adView);

				// Start loading the ad in the background.
				adView.loadAd(adRequest);
				BitmapFactory.Options options = new BitmapFactory.Options();
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				    options.inMutable = true;
				}
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Resources res = getResources();
				options.inSampleSize = 8;
				Bundle bd = getIntent().getExtras();
				// The starting intent must carry a Uri extra under the key "bitmap"; the next line
				// dereferences both the extras and the Uri.
				uri = bd.getParcelable("bitmap");
				Log.e("bitmap",uri.toString());
				try {
					// Reads the full-size image through the content resolver; read failures are
					// caught below and leave source null.
					Bitmap picture = MediaStore.Images.Media.getBitmap(getContentResolver(),
							uri);
					final int REQUIRED_SIZE = 512;
					double x;

					// scale to a width of 512, keeping the aspect ratio
					x = (REQUIRED_SIZE / (double) picture.getWidth());
					int nh = (int) (picture.getHeight() * (x));
					source = Bitmap.createScaledBitmap(picture, 512, nh, true);

				} 
				catch (FileNotFoundException e2) {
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
				// Canvas needs a mutable bitmap, so an immutable result is copied as ARGB_8888 and
				// the original is recycled because only the copy is used from here on.
				if(source.isMutable()){
				    bitmap = source;
				}
				else{
				    bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
				    source.recycle();
				}
				bitmap.setHasAlpha(true);
				// Stretches to 550x790 whatever the aspect ratio, e.g. 512x384 becomes 550x790, so
				// the picture lines up pixel for pixel with the mask scaled to the same size.
				bitmap = Bitmap.createScaledBitmap(bitmap,550, 790, true);
				canvas = new Canvas(bitmap);

				// cut the shape out of the picture with the mask
				Bitmap mask = BitmapFactory.decodeResource(res, R.drawable.three);
				mask = Bitmap.createScaledBitmap(mask,550, 790, true);
				Paint paint = new Paint();
				// With XOR, the result alpha is Sa(1-Da) + Da(1-Sa); over opaque picture pixels
				// (Da = 1), that is 1-Sa, so where the mask is opaque the picture is cleared and
				// where it is transparent the picture stays.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
				canvas.drawBitmap(mask, 0, 0, paint);
				// The mask has already been drawn into bitmap and is not used again.
				mask.recycle();



				ImageView trollFace = (ImageView) findViewById(R.id.troll_face);
				trollFace.setImageBitmap(bitmap);
				//button save
				Button save = (Button) findViewById(R.id.save);
				save.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try
						{
							Bitmap  b = Bitmap.createBitmap(v.getWidth(),v.getHeight(),Bitmap.Config.ARGB_8888);
							b.eraseColor(Color.TRANSPARENT);
							Canvas c = new Canvas(b);

							v.draw(c);  


							//File Saved in *dir*/ShapeMaker/Template

							String dir = Environment.getExternalStorageDirectory().toString();
							File f = new File(dir +"/ShapeMaker/Template");
							f.mkdirs();//creates folder
							// Names are precise to the second, so two saves within one second
							// reuse a name and the later write replaces the earlier file.
							CharSequence s  = DateFormat.format("MM-dd-yy HH-mm-ss", new Date().getTime());
							File filename = new File(dir +"/ShapeMaker/Template/",s.toString()+".png");
							try (FileOutputStream outstr = new FileOutputStream(filename)) {
								// Writes the masked bitmap, not the view snapshot; PNG keeps the
								// cleared pixels transparent, and as a lossless format it ignores
								// the quality value 90.
								bitmap.compress(Bitmap.CompressFormat.PNG, 90, outstr);
								outstr.flush();
							}

							// Adds the written file to the media store so gallery apps can list
							// it.
							MediaStore.Images.Media.insertImage(getContentResolver(),
									filename.getAbsolutePath(), filename.getName(), filename.getName());		


							Toast.makeText(getApplicationContext(), "File is Saved in  "+filename, Toast.LENGTH_SHORT).show();
						}
						catch (Exception e)
						{
							// Any failure in making the folder, writing the file or the
							// media-store insert ends here, and the user sees the save_failed
							// message instead of the path.
							e.printStackTrace();
							Toaster.make(getApplicationContext(), R.string.save_failed);

						}

					}
				});
				//// Menu Bar ////////////////////////////// 
				 // create quick action intent */  
				ActionItem likeItem 	= new ActionItem(ID_LIKE, getString(R.string.dp1),getResources().getDrawable(R.drawable.like03));
				ActionItem rateItem 	= new ActionItem(ID_RATE, getString(R.string.dp2),getResources().getDrawable(R.drawable.favorite03));
				ActionItem moreAppItem			= new ActionItem(ID_MOREAPP, getString(R.string.dp3),getResources().getDrawable(R.drawable.more_apps03));
				ActionItem referFriendItem 	= new ActionItem(ID_REFERFRIEND, getString(R.string.dp4),getResources().getDrawable(R.drawable.refer_friend03));
				
				// Only the Like and Rate items are marked sticky.
				rateItem.setSticky(true);
				likeItem.setSticky(true);
				 // create menu of items we want to use */
				final QuickAction quickAction = new QuickAction(this, LinearLayout.VERTICAL);

				quickAction.addActionItem(likeItem);
				quickAction.addActionItem(rateItem);
				quickAction.addActionItem(moreAppItem);
				quickAction.addActionItem(referFriendItem);
				// set listener for action item clicked
				 quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {					
					@Override
					public void onItemClick(QuickAction quickAction, int pos, int actionId) {
						//here we can filter which action item was clicked with pos or actionId parameter
						if (actionId == ID_LIKE) {
							Intent i=new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse("https://links.example/like"));

							Toast.makeText(No3.this, "You have selected Like Us", Toast.LENGTH_SHORT).show();
							startActivity(i);
						} else if (actionId == ID_RATE) {
							Intent rateus=new Intent(Intent.ACTION_VIEW);
							rateus.setData(Uri.parse("market://details?id=com.pelroVo.cutpasteshape"));



							Toast.makeText(getApplicationContext(), "You have selected Rate Us", Toast.LENGTH_SHORT).show();
							startActivity(rateus);
						} else if (actionId == ID_MOREAPP) {
							Intent moreapp=new Intent(Intent.ACTION_VIEW);
							moreapp.setData(Uri.parse("http://links.example/more-apps"));

							Toast.makeText(No3.this, "You have selected More app", Toast.LENGTH_SHORT).show();
							startActivity(moreapp);
						} else {
							if (actionId == ID_REFERFRIEND) {
								
								Intent reffrnd = new Intent(Intent.ACTION_VIEW);
								// Opens the SMS composer through the mms-sms MIME type with the
								// share text prefilled as sms_body.
								reffrnd.putExtra("sms_body","Check out this Android application that I'm using which has the most amazing SMS \t\t\thttps://links.example/app ");
								reffrnd.setType("vnd.android-dir/mms-sms");
								
								Toast.makeText(getApplicationContext(), "You have selected Refer Friend", Toast.LENGTH_SHORT).show();
								startActivity(reffrnd);
							} 	
						}
					}

				});

				 // set the listener for dismissing the popup
				 menu = (Button)findViewById(R.id.menu);
				 // Dismissing the popup triggers no action.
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
				help = (Button)findViewById(R.id.help);
				help.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showHelpDialog();
					}
				});	

	}
	/*oncreate*/		
				private void showHelpDialog()
				{
					// A new dialog is built on each Help tap and is dismissed only by its OK
					// button.
					final Dialog dialog = new Dialog(this);
					dialog.setContentView(R.layout.popup);
					ImageView image =(ImageView) dialog.findViewById(R.id.image);
					image.setImageResource(R.drawable.help_page);

					Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
					dialogButton.setBackgroundResource(R.drawable.delet);
					dialog.show();
					dialogButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							dialog.dismiss();
						}
					});

				}
	
	// Menu inflater
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated home menu be displayed.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}
   /// menu bar intent
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed with no effect, and every other item goes to the default
		// handling.
		if (id == R.id.action_settings) {
		
			return true;
		}
		return super.onOptionsItemSelected(item);
	}



}
