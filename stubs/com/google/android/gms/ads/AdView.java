/*
 * Stand-in for the ad network's banner view (an ad service, not rebuilt here). It is a plain,
 * empty View so that the screens can add it to their "ad" container; it loads nothing and
 * contacts nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/** No ad is ever loaded, so the banner takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/**
	 * The size is dropped here. The library's AdView keeps it and sizes the banner from it.
	 */
	public void setAdSize(AdSize adSize) {
	}

	/**
	 * The unit id is ignored. The library needs it before an ad can load.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}
}
