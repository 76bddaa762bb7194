/*
 * Stand-in for the ad network's ad request (an ad service, not rebuilt here): an empty request
 * and its builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/**
		 * This builder has no setters. The library's builder also takes targeting, such as
		 * keywords, before build.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
