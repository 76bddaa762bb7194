/*
 * Shows a picture cut into a fixed shape, and lets the user save the result as a PNG, open a
 * pop-up list of links, or view a help dialog. onCreate does all the setup in one pass. It loads
 * an ad banner, reads the picture from the Uri in the starting Intent and scales it. It then draws
 * an XOR mask over it on a Canvas and shows the result. The cut image stays in the bitmap field,
 * which the save button later writes out. The menu button opens a QuickAction list whose item ids
 * pick an Intent, and the help button opens a dialog.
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

public class Shape6 extends Activity  {
	
	ImageView trollFace;
	Button menu,help;
	/**
	 * Ids given to the four menu items; onItemClick compares the id it receives against these to
	 * choose what to start.
	 */
	private static final int ID_LIKE = 1;    
	private static final int ID_RATE = 2;   
	private static final int ID_MOREAPP = 3;   
	private static final int ID_REFERFRIEND = 4;
    /**
     * source holds the picture after its first scaling to 512 pixels wide; bitmap holds the final
     * cut image that is displayed and saved.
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
		// The shape1 layout must provide the ad, troll_face, save, menu and help views, since each
		// lookup below is used without a null check.
		setContentView(R.layout.shape1);	
	        // The banner is built in code and added to the LinearLayout with id ad; loadAd runs
	        // asynchronously, so the rest of onCreate does not wait for the ad.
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
    
        
        // The picture's Uri is read from the extras under the key "bitmap"; the code expects both
        // the extras and that entry to be present.
        Bundle bd = getIntent().getExtras();
		uri = bd.getParcelable("bitmap");
		Log.e("bitmap",uri.toString());
		
	
		
		try {
			   Bitmap bmp = MediaStore.Images.Media
						.getBitmap(getContentResolver(), uri);
			  // The height is scaled by the same factor as the width, so the aspect ratio holds: a
			  // 2048 by 1536 picture gives a factor of 0.25 and nh = 384, making source 512 by
			  // 384. The int cast drops any fraction.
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
	       
	       // Drawing through a Canvas needs a mutable bitmap. An immutable source is therefore
	       // copied as ARGB_8888 and then recycled to free its pixels. A mutable source is used as
	       // is and is not recycled.
	       if (source.isMutable()) {
	           bitmap = source;
	       } else {
	           bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
	           source.recycle();
	       }
	       // The XOR step below needs an alpha channel to produce transparent pixels.
	       bitmap.setHasAlpha(true);
	       
            // Picture and mask are both forced to exactly 550 by 790 and drawn from 0,0, so they
            // line up pixel for pixel. The 512-wide picture is stretched to that size regardless
            // of its aspect ratio.
            bitmap = Bitmap.createScaledBitmap(bitmap, 550, 790, true);
        
        canvas = new Canvas(bitmap);
       
        Bitmap mask = BitmapFactory.decodeResource(res, R.drawable.shape06);
         mask = Bitmap.createScaledBitmap(mask, 550, 790, true);
        
        // XOR the shape mask onto the picture to cut it out
        Paint paint = new Paint();
        // Under XOR, a pixel keeps the picture where the mask is transparent and keeps the mask
        // where the picture is transparent. It becomes transparent where both are opaque, and
        // partly transparent mask edges give blended alpha.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        paint.setXfermode(porterDuffXfermode);
        
        canvas.drawBitmap(mask, 0, 0, paint);
        
        
        // Recycling is only done after drawBitmap has already written the mask's pixels into
        // bitmap.
        mask.recycle();
        
    	ImageView trollFace = (ImageView) findViewById(R.id.troll_face);
		trollFace.setImageBitmap(bitmap);
		
	
		  Button save = (Button)findViewById(R.id.save);
	        save.setOnClickListener(new View.OnClickListener() {

	        	// Writes the cut image held in bitmap to a PNG in ShapeCut/Template on external
	        	// storage, then registers it with the media store and reports the path in a toast.
	        	public void onClick(View v) {
	                try {
	                    Bitmap b =Bitmap.createBitmap( v.getWidth() , v.getHeight() , Bitmap.Config.ARGB_8888);
	                    b.eraseColor(Color.TRANSPARENT);
	                    Canvas c = new Canvas(b);
	                    v.draw(c);
	                    String extr = Environment.getExternalStorageDirectory().toString();
		                File yourDir = new File(extr + "/ShapeCut/Template" );
		                // mkdirs also creates missing parent folders; if the folder cannot be
		                // made, opening the file below throws, and the catch handles it.
		                if(!yourDir.exists())
		                    yourDir.mkdirs();
		                   

		                 // The name is the two-digit month, day and year, then the 24-hour hour,
		                 // minute and second, joined with hyphens. Two saves in the same second
		                 // get the same name, and the second overwrites the first.
		                 CharSequence s  = DateFormat.format("MM-dd-yy HH-mm-ss", new Date().getTime());
					      File filename = new File(extr + "/ShapeCut/Template/" ,
					                      s.toString() + ".png");
					      // try-with-resources closes the stream before insertImage reads the file
					      // back. PNG is lossless, so the quality value 90 has no effect.
					      try (FileOutputStream out = new FileOutputStream(filename)) {
		                   bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
		                    out.flush();
					      }
	             	   // insertImage adds a copy to the device media store, using the file name as
	             	   // both title and description.
	             	   MediaStore.Images.Media.insertImage(getContentResolver(),filename.getAbsolutePath(),filename.getName(), filename.getName());
	             	   Toast.makeText(getApplicationContext(),"File is Saved in  " + filename, Toast.LENGTH_SHORT).show();

	                } catch (Exception e) {
	                    // Any failure while saving is logged and told to the user.
	                    e.printStackTrace();
	                    Toaster.make(getApplicationContext(), R.string.save_failed);
	                }
	            }
	    });
	           
	  

		// Each item pairs one of the id constants with a label and an icon; that id is what
		// onItemClick receives when the item is tapped.
		ActionItem likeItem     = new ActionItem(ID_LIKE, getString(R.string.dp1), getResources().getDrawable(R.drawable.like03));
		ActionItem rateItem     = new ActionItem(ID_RATE, getString(R.string.dp2), getResources().getDrawable(R.drawable.favorite03));
		ActionItem moreAppItem 	= new ActionItem(ID_MOREAPP, getString(R.string.dp3), getResources().getDrawable(R.drawable.more_apps03));
		ActionItem referFriendItem 	= new ActionItem(ID_REFERFRIEND, getString(R.string.dp4), getResources().getDrawable(R.drawable.refer_friend03));
		
	
		
		rateItem.setSticky(true);
		likeItem.setSticky(true);

		
		// The four items are added in this order and are stacked vertically when the list is
		// shown.
		final QuickAction quickAction = new QuickAction(this, LinearLayout.VERTICAL);
		
							
		quickAction.addActionItem(likeItem);
		quickAction.addActionItem(rateItem);
		quickAction.addActionItem(moreAppItem);
	    quickAction.addActionItem(referFriendItem);
	    
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			// Only actionId selects the branch and pos is ignored. Each branch shows a short toast
			// and then starts a view Intent. An id matching none of the four does nothing.
			public void onItemClick(QuickAction source, int pos, int actionId) {				
				if (actionId == ID_LIKE) {	
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://goo.gl/J1zxny"));
					Toast.makeText(Shape6.this, "You have selected Like Us", Toast.LENGTH_SHORT).show();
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
					Toast.makeText(Shape6.this, "You have selected More app", Toast.LENGTH_SHORT).show();
					startActivity(moreAppintent);
				
			}
				else if (actionId == ID_REFERFRIEND) {	
					// This Intent has no data Uri. It carries the message as the sms_body extra
					// with the SMS/MMS type, so a messaging app can open with the text filled in.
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
				// The list is anchored to the clicked menu button.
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
	 * Builds a new Dialog on every help click from the popup layout, showing the help image. Its
	 * OK button, given the delet background, dismisses it.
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
		// Returning true makes the inflated home menu appear.
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed here with no action; any other item goes to the
			// default handling.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	
}
