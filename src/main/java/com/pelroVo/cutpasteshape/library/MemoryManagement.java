package com.pelroVo.cutpasteshape.library;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryManagement {
	
	/**
	 * Returns a budget in megabytes derived from the app's per-process memory class.
	 */
	public static float free( final Context context ){
		// using android ActivityManager
		final ActivityManager am = ( ActivityManager ) context.getSystemService( Context.ACTIVITY_SERVICE );
		int mem = am.getMemoryClass();
		mem = mem - 24;
		// The floor keeps the result positive, e.g. a class of 16 gives 16 - 24 = -8, raised to 1.
		if ( mem < 1 ) mem = 1;
		return mem;
	}
	
}
