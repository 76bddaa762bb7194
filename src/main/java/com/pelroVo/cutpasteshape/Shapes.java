/*
 * Shows a picture cut into a fixed shape, and lets the user save the result as a PNG, open a
 * pop-up list of links, or view a help dialog. All setup happens in onCreate. It loads an ad
 * banner, reads the picture from the Uri passed in the starting Intent, scales it, XORs a shape
 * mask over it on a Canvas, and displays it. The resulting image lives in the bitmap field, and
 * the save button writes exactly that image out. The menu button shows a QuickAction list whose
 * item ids select an Intent to start, and the help button shows a dialog.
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

public class Shapes extends Activity  {
	
	ImageView trollFace;
	Button menu,help;
	/**
	 * Ids attached to the four menu items; onItemClick matches the id it gets against these to
	 * pick an action.
	 */
	private static final int ID_LIKE = 1;    
	private static final int ID_RATE = 2;   
	private static final int ID_MOREAPP = 3;   
	private static final int ID_REFERFRIEND = 4;
    /**
     * source is the picture after scaling to 512 pixels wide; bitmap is the cut image that is
     * shown and later saved.
     */
    Bitmap source;
    Bitmap bitmap;
    Canvas canvas;
    Paint paint;
    AdView adView;
    Uri uri;

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shape1 layout has to supply the ad, troll_face, save, menu and help views, because
		// every lookup below is used without a null check.
		setContentView(R.layout.shape1);	
	        // The banner is created in code and placed in the LinearLayout with id ad; loadAd
	        // works asynchronously, so onCreate carries on without waiting.
	        adView = new AdView(this);
	        adView.setAdSize(AdSize.SMART_BANNER);
	        String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";
	        adView.setAdUnitId(AD_UNIT);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
	        layout.addView(adView);
	        adView.loadAd(adRequest);

		  
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                   options.inMutable = true;
		}
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
       Resources res = getResources();
        options.inSampleSize = 8;
    
        
        // The picture's Uri comes from the starting Intent's extras under the key "bitmap"; both
        // the extras and that entry are expected to exist.
        Bundle bd = getIntent().getExtras();
		uri = bd.getParcelable("bitmap");
		Log.e("bitmap",uri.toString());
		
	
		
		try {
			   Bitmap bmp = MediaStore.Images.Media
						.getBitmap(getContentResolver(), uri);
			  // The height follows the width's scale factor to keep the aspect ratio: a 1024 by
			  // 768 picture gives a factor of 0.5 and nh = 384, so source is 512 by 384. The int
			  // cast truncates any fraction.
			  int nh = (int) ( bmp.getHeight() * (512.0 / bmp.getWidth()) );
			  source = Bitmap.createScaledBitmap(bmp, 512, nh, true);
			  
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}    
		// A picture that cannot be read leaves source null: say so and close the screen.
		if (source == null) {
			Toaster.make(this, R.string.unreadable_picture);
			finish();
			return;
		}
	       
	       // A Canvas needs a mutable bitmap. An immutable source is therefore copied as ARGB_8888
	       // and then recycled to free its memory. A mutable source is reused directly and kept.
	       if (source.isMutable()) {
	           bitmap = source;
	       } else {
	           bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
	           source.recycle();
	       }
	       // An alpha channel is needed for the XOR step below to leave transparent pixels.
	       bitmap.setHasAlpha(true);
	       
            // The picture is stretched to exactly 550 by 700, ignoring its aspect ratio.
            bitmap = Bitmap.createScaledBitmap(bitmap, 550, 700, true);
        
        canvas = new Canvas(bitmap);
       
        Bitmap mask = BitmapFactory.decodeResource(res, R.drawable.animal01);
         // The mask is scaled to 600 by 700 and drawn from 0,0 onto the 550-wide canvas, so its
         // rightmost 50 columns fall past the edge and are clipped.
         mask = Bitmap.createScaledBitmap(mask, 600, 700, true);
        
        // XOR the shape mask onto the picture to cut it out
        Paint paint = new Paint();
        // Under XOR, the picture survives where the mask is transparent and the mask shows where
        // the picture is transparent. Pixels where both are opaque become transparent, and soft
        // mask edges give blended alpha.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        paint.setXfermode(porterDuffXfermode);
        
        canvas.drawBitmap(mask, 0, 0, paint);
        
        
        // The mask is recycled only after drawBitmap has copied its pixels into bitmap.
        mask.recycle();
        
    	ImageView trollFace = (ImageView) findViewById(R.id.troll_face);
		trollFace.setImageBitmap(bitmap);
		
	
		  Button save = (Button)findViewById(R.id.save);
	        save.setOnClickListener(new View.OnClickListener() {

	        	// Saves the cut image from the bitmap field as a PNG in ShapeCut/Template on
	        	// external storage, adds it to the media store, and shows the path in a toast.
	        	public void onClick(View v) {
	                try {
	                    Bitmap b =Bitmap.createBitmap( v.getWidth() , v.getHeight() , Bitmap.Config.ARGB_8888);
	                    b.eraseColor(Color.TRANSPARENT);
	                    Canvas c = new Canvas(b);
	                    v.draw(c);
	                    String extr = Environment.getExternalStorageDirectory().toString();
		                File yourDir = new File(extr + "/ShapeCut/Template" );
		                // mkdirs also creates missing parent folders; if creation fails, opening
		                // the file below throws, which the catch handles.
		                if(!yourDir.exists())
		                    yourDir.mkdirs();
		                   

		                 // The name is built from the two-digit month, day and year plus the
		                 // 24-hour hour, minute and second, separated by hyphens. A second save in
		                 // the same second reuses the name and overwrites the earlier file.
		                 CharSequence s  = DateFormat.format("MM-dd-yy HH-mm-ss", new Date().getTime());
					      File filename = new File(extr + "/ShapeCut/Template/" ,
					                      s.toString() + ".png");
					      // try-with-resources closes the stream before insertImage reads the file
					      // back; PNG is lossless, so the quality value 90 is ignored.
					      try (FileOutputStream out = new FileOutputStream(filename)) {
		                   bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
		                    out.flush();
					      }
	             	   // insertImage puts a copy in the device media store, with the file name as
	             	   // both its title and description.
	             	   MediaStore.Images.Media.insertImage(getContentResolver(),filename.getAbsolutePath(),filename.getName(), filename.getName());
	             	   Toast.makeText(getApplicationContext(),"File is Saved in  " + filename, Toast.LENGTH_SHORT).show();

	                } catch (Exception e) {
	                    // Every save failure ends here, is logged and is told to the user.
	                    e.printStackTrace();
	                    Toaster.make(getApplicationContext(), R.string.save_failed);
	                }
	            }
	    });
	           
	  

		// Each item binds one of the id constants to a label and an icon; onItemClick later gets
		// that id back.
		ActionItem likeItem     = new ActionItem(ID_LIKE, getString(R.string.dp1), getResources().getDrawable(R.drawable.like03));
		ActionItem rateItem     = new ActionItem(ID_RATE, getString(R.string.dp2), getResources().getDrawable(R.drawable.favorite03));
		ActionItem moreAppItem 	= new ActionItem(ID_MOREAPP, getString(R.string.dp3), getResources().getDrawable(R.drawable.more_apps03));
		ActionItem referFriendItem 	= new ActionItem(ID_REFERFRIEND, getString(R.string.dp4), getResources().getDrawable(R.drawable.refer_friend03));
		
	
		
		rateItem.setSticky(true);
		likeItem.setSticky(true);

		
		// The items are added in this order and shown stacked vertically when the list opens.
		final QuickAction quickAction = new QuickAction(this, LinearLayout.VERTICAL);
		
							
		quickAction.addActionItem(likeItem);
		quickAction.addActionItem(rateItem);
		quickAction.addActionItem(moreAppItem);
	    quickAction.addActionItem(referFriendItem);
	    
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			// The branch is chosen by actionId alone, and pos goes unused. Every branch shows a
			// short toast before starting a view Intent. Any id other than the four falls through
			// with no effect.
			public void onItemClick(QuickAction source, int pos, int actionId) {				
				if (actionId == ID_LIKE) {	
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://goo.gl/J1zxny"));
					Toast.makeText(Shapes.this, "You have selected Like Us", Toast.LENGTH_SHORT).show();
					startActivity(intent);
				
			}else if (actionId == ID_RATE) {	
					Intent Rateintent = new Intent(Intent.ACTION_VIEW);
					Rateintent.setData(Uri.parse("market://details?id=com.pelroVo.cutpasteshape"));
					Toast.makeText(getApplicationContext(), "You have selected Rate Us", Toast.LENGTH_SHORT).show();
					startActivity(Rateintent);
					
				} 
				else if (actionId == ID_MOREAPP) {	
					Intent moreAppintent = new Intent(Intent.ACTION_VIEW);
					moreAppintent.setData(Uri.parse("http://goo.gl/CWzQo"));
					Toast.makeText(Shapes.this, "You have selected More app", Toast.LENGTH_SHORT).show();
					startActivity(moreAppintent);
				
			}
				else if (actionId == ID_REFERFRIEND) {	
					// No data Uri is set; the message travels as the sms_body extra with the
					// SMS/MMS type, so a messaging app can open with it prefilled.
					Intent refrIntent = new Intent(Intent.ACTION_VIEW);
				      refrIntent.putExtra("sms_body", "Check out this Android application that I'm using which has the most amazing SMS " +
				      		"\t\t\thttps://goo.gl/wJjyJg ");
				      refrIntent.setType("vnd.android-dir/mms-sms");
				      Toast.makeText(getApplicationContext(), "You have selected Refer Friend", Toast.LENGTH_SHORT).show();
					startActivity(refrIntent);
				
				}
			
		
				
			}
		});
		
		menu = (Button) findViewById(R.id.menu);
		
		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
			public void onDismiss() {
			}
		});
		
		menu.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// The list appears anchored to the menu button that was clicked.
				quickAction.show(v);					
			}
		});
		
		
		help = (Button)findViewById(R.id.help);
		help.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				
				showHelpDialog();
			}
			
		});
		
	}
	/**
	 * Creates a new Dialog on each help click, using the popup layout to show the help image. Its
	 * OK button, styled with the delet background, closes it.
	 */
	private void showHelpDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.popup);				
		ImageView img = (ImageView) dialog.findViewById(R.id.image);
		img.setImageResource(R.drawable.help_page);
		// set the custom dialog components - text, image and button
	Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
	dialogButton.setBackgroundResource(R.drawable.delet);
	dialogButton.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
			dialog.dismiss();
		}
	});

	dialog.show();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		// Returning true lets the inflated home menu be shown.
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without doing anything; all other items fall back to
			// the default handling.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	
}
