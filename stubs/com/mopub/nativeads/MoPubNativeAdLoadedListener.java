/*
 * Stand-in for MoPub's ad load listener (ad services are not rebuilt here).
 */
package com.mopub.nativeads;

public interface MoPubNativeAdLoadedListener {
	void onAdLoaded(int position);

	void onAdRemoved(int position);
}
