/*
 * Stand-in for MoPub's static native ad renderer (ad services are not rebuilt here): it keeps
 * the ViewBinder whose layout the ad row shows.
 */
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
	final ViewBinder viewBinder;

	public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
		this.viewBinder = viewBinder;
	}
}
