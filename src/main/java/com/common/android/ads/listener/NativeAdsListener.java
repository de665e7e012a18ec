/*
 * Callbacks for the native banner's load, display and removal.
 */
package com.common.android.ads.listener;

public interface NativeAdsListener {
	void onNativeLoaded();

	void onNativeExpanded();

	void onNativeCollapsed();
}
