/*
 * Stand-in for the ad network's banner size (an ad service, not rebuilt here): only the size
 * that the screens ask for.
 */
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Unlike the library's SMART_BANNER, this one holds no width or height to query.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
