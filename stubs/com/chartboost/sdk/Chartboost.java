/*
 * Stand-in for the Chartboost SDK (ad services are not rebuilt here): it serves no real ads.
 * An interstitial caches when the SDK was started with an app id and a signature, and shows
 * once per cache; the settings and lifecycle calls do nothing.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static String appId;
	private static String appSignature;
	private static ChartboostDelegate delegate;
	private static final Set<String> cached = new HashSet<String>();

	public static void startWithAppId(Activity activity, String id, String signature) {
		appId = id;
		appSignature = signature;
		cached.clear();
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	/**
	 * In this stub the delegate is called before cacheInterstitial returns, and a missing id or
	 * signature fails at once. The Chartboost SDK loads over the network and answers later.
	 */
	public static void cacheInterstitial(String location) {
		if (appId == null || appId.isEmpty() || appSignature == null || appSignature.isEmpty()) {
			delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
			return;
		}
		cached.add(location);
		delegate.didCacheInterstitial(location);
	}

	public static void showInterstitial(String location) {
		if (cached.contains(location) && delegate.shouldDisplayInterstitial(location)) {
			cached.remove(location);
			delegate.didDisplayInterstitial(location);
		}
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setImpressionsUseActivities(boolean useActivities) {
	}

	public static void setShouldRequestInterstitialsInFirstSession(boolean shouldRequest) {
	}

	public static void setAutoCacheAds(boolean autoCache) {
	}

	public static void setShouldDisplayLoadingViewForMoreApps(boolean shouldDisplay) {
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}
}
