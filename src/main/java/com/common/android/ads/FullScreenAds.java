/*
 * Holds the context and the showing flag that every full-screen ad type shares. Subclasses supply
 * preloading, showing, auto-show and teardown, and show() returns false while nothing is
 * preloaded.
 */
package com.common.android.ads;

import android.content.Context;

/**
 * Base of the full-screen ads (cross-promotion, rewarded video) that an app's Activity starts
 * with getInstance(activity).
 */
public abstract class FullScreenAds {
	protected Context context;
	// True while an ad covers the screen.
	protected boolean isAdsShowing;

	protected FullScreenAds(Context context) {
		this.context = context;
	}

	public abstract void preload();

	public abstract boolean isPreloaded();

	public abstract boolean show();

	public abstract void setAutoShow(boolean isAuto);

	public abstract boolean isAutoShow();

	public abstract void onDestroy();
}
