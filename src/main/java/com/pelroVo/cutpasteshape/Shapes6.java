/*
 * Loads the picture whose Uri arrives in the starting Intent and cuts a fixed animal shape out of
 * it. The picture is scaled twice, to 512 pixels wide and then to 550x700. The mask is then
 * XOR-drawn onto it through a Canvas, and the result is shown in the troll_face image view. The
 * shared bitmap field is what the save button writes as a timestamped PNG under external storage
 * and registers with the media store. A menu button opens a vertical quick-action list of four
 * external links, and a help button opens a dialog.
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
import java.io.OutputStream;
import java.util.Date;

public class Shapes6 extends Activity{
	/**
	 * Picture scaled to 512 pixels wide; recycled once a mutable copy has been taken from it.
	 */
	Bitmap source;
	/**
	 * Masked result that the canvas draws into and that the save button writes out.
	 */
	Bitmap bitmap;
	Canvas canvas;
	AdView adView;
	Paint paint;
	Uri uri;
	Button menu;
	Button help;
	ImageView trollFace;
	/**
	 * Ids that the quick-action listener compares against actionId; they only need to be distinct.
	 */
	private static final int ID_LIKE = 1;
	private static final int ID_RATE = 2;
	private static final int ID_MOREAPP = 3;
	private static final int ID_REFERFRIEND = 4;
	@Override
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shape1);
		// Create the banner ad, add it to the layout and load a request.
	
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
		adView.setAdUnitId(AD_UNIT);
		AdRequest adRequest = new AdRequest.Builder(). build();
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad);
		layout.addView(adView);
		adView.loadAd(adRequest);
		
		

		BitmapFactory.Options options = new BitmapFactory.Options();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			options.inMutable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Resources res = getResources();
		options.inSampleSize = 8;
		int nh;
		Bundle bd = getIntent().getExtras();
		// The starting Intent must carry the picture's Uri under the extra key "bitmap".
		uri = bd.getParcelable("bitmap");
		Log.e("bitmap", uri.toString());
		try {
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(
					getContentResolver(), uri);
			// Keeps the aspect ratio at width 512, e.g. a 1024x768 picture gives nh = 768 * 0.5 =
			// 384.
			nh = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
			source = Bitmap.createScaledBitmap(bitmap, 512, nh, true);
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
		// A Canvas can only draw into a mutable bitmap, so an immutable result is copied first.
		if (source.isMutable()) {
			// Leave the source bitmap alone, set it as the bitmap for THIS class
			bitmap = source;
		} else {
			// Create a mutable copy from the source bitmap
			bitmap = source.copy(Bitmap.Config.ARGB_8888,true);
			// Release the bitmap resources owned by the source
			source.recycle();
		}
		// Set alpha channel
		bitmap.setHasAlpha(true);
		// Set initial size
		bitmap = Bitmap.createScaledBitmap(bitmap, 550, 700, true);
		// init canvas over the bitmap
		canvas = new Canvas(bitmap);
		// load mask
		Bitmap animal06 = BitmapFactory.decodeResource(res,
				R.drawable.animal06);
		// The mask is 600 wide but the canvas is 550, so its rightmost 50 columns fall outside and
		// are not drawn.
		animal06 = Bitmap.createScaledBitmap(animal06, 600, 700, true);

		Paint paint = new Paint();
		// With XOR over an opaque photo, pixels under opaque parts of the mask become transparent,
		// while the photo stays where the mask is transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		canvas.drawBitmap(animal06, 0, 0, paint);
		// The mask is no longer needed once it has been drawn, so its pixel memory is freed right
		// away.
		animal06.recycle();

		ImageView trollFace = (ImageView) findViewById(R.id.troll_face);
		trollFace.setImageBitmap(bitmap);
		Button save =(Button)findViewById(R.id.save);
		   save.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 try
		              {
		                  Bitmap b = Bitmap.createBitmap( v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
		                  b.eraseColor(Color.TRANSPARENT);
		                  Canvas c = new Canvas(b);
		                  v.draw(c);

		                 
		                  String path = Environment.getExternalStorageDirectory().toString();
		                
		                  File fileDirectorySaved = new File(path+"/ExampleStudio/Template");
		                  fileDirectorySaved.mkdirs();
		                  // A second-resolution timestamp names the file, so two saves within the
		                  // same second write the same name and the later one replaces the first.
		                  CharSequence s  = DateFormat.format("MM-dd-yy HH-mm-ss", new Date().getTime());
		                  File filename = new File(path +"/"+ "ExampleStudio/Template/"+s.toString()+".png");
		                  // Try-with-resources closes the stream even when compress or flush
		                  // throws.
		                  try (OutputStream fout = new FileOutputStream(filename)) {
			                  // PNG is lossless, so the quality value 90 is ignored by compress.
			                  bitmap.compress(Bitmap.CompressFormat.PNG,90, fout);
			                  fout.flush();
		                  }
		                  // Registers a copy in the shared image collection so that gallery apps
		                  // can list it.
		                  MediaStore.Images.Media.insertImage(getContentResolver(), filename.getAbsolutePath(), 
		        					  	filename.getName(), filename.getName());
		                  Toast.makeText(getApplicationContext(), "File is Saved in  " + (filename), Toast.LENGTH_SHORT).show();

		              }
		              catch (Exception e) {
		                  e.printStackTrace();
		                  Toaster.make(getApplicationContext(), R.string.save_failed);
		              }
		              
					
				}
			});
		   ActionItem likeItem = new ActionItem(ID_LIKE , getString(R.string.dp1), getResources().getDrawable(R.drawable.like03));
			ActionItem rateItem = new ActionItem(ID_RATE, getString(R.string.dp2),  getResources().getDrawable(R.drawable.favorite03));
			ActionItem moreAppItem = new ActionItem(ID_MOREAPP, getString(R.string.dp3),  getResources().getDrawable(R.drawable.more_apps03));
			ActionItem referFriendItem = new ActionItem(ID_REFERFRIEND, getString(R.string.dp4),  getResources().getDrawable(R.drawable.refer_friend03));
			
			//use setSticky to keep quickaction dialog open
			rateItem.setSticky(true);
			likeItem.setSticky(true);
		
			// The four items are listed vertically, in the order in which they are added below.
			final QuickAction quickAction = new QuickAction(this, LinearLayout.VERTICAL);
			
			quickAction.addActionItem(likeItem);
			quickAction.addActionItem(rateItem);
			quickAction.addActionItem(moreAppItem);
			quickAction.addActionItem(referFriendItem);
			
			// Dispatch uses actionId rather than pos, so reordering the items does not change what
			// each one does.
			quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				
				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					
				    //here we can filter which action item was clicked with pos or actionId parameter
					
						
					if (actionId == ID_LIKE) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("https://like.example/page"));
						Toast.makeText(Shapes6.this, "You have selected Like Us", Toast.LENGTH_SHORT).show();
						startActivity(intent);
					} else if (actionId == ID_RATE) {
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=com.pelroVo.cutpasteshape"));
						Toast.makeText(getApplicationContext(), "You have selected Rate Us", Toast.LENGTH_SHORT).show();
						startActivity(intent);
						
					} else if (actionId == ID_MOREAPP) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://apps.example/more"));
						Toast.makeText(Shapes6.this, "You have selected More app", Toast.LENGTH_SHORT).show();
						startActivity(intent);
					} else if (actionId == ID_REFERFRIEND) {
						
						// The messaging type, together with the sms_body extra, asks a messaging
						// app to open with the share text prefilled.
						Intent refrIntent = new Intent(Intent.ACTION_VIEW);
				          refrIntent.putExtra("sms_body", "Check out this Android application that I'm using which has the most amazing SMS \t\t"+
				          "\thttps://share.example/app ");
				         
				          refrIntent.setType("vnd.android-dir/mms-sms");
				         
						Toast.makeText(getApplicationContext(), "You have selected Refer Friend", Toast.LENGTH_SHORT).show();
						 startActivity(refrIntent);
						
					} 
				}
			});
			//set listener for on dismiss event, this listener will be called whenever the QuickAction dialog closes,
			//through an item or by clicking the area outside the dialog.
		 
			menu=(Button)findViewById(R.id.menu);
			quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
				@Override
				public void onDismiss() {
				
				}
			});
			
			menu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The list pops up anchored to the menu button that was tapped.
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
	 * A new dialog showing the help image is built on each call, and its OK button dismisses it.
	 */
	private void showHelpPopup() {
		final Dialog dialog = new Dialog(this);
    	dialog.setContentView(R.layout.popup);       
         final ImageView imgw = (ImageView) dialog.findViewById(R.id.image);
         imgw.setImageResource(R.drawable.help_page);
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
	 * Returning true makes the inflated home menu visible.
	 */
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
		// The settings item is consumed with no action, and any other id goes to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	
	
	
}
