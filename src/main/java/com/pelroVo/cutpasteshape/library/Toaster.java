/*
 * Shows long-duration toasts from either a string resource id or a literal message, one toast per
 * call.
 */
package com.pelroVo.cutpasteshape.library;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
	
	public static void make( Context context, int resId ){
		Toast.makeText( context, resId, Toast.LENGTH_LONG ).show();
	}
	
	public static void make( Context context, String message ){
		Toast.makeText( context, message, Toast.LENGTH_LONG ).show();
	}

}
