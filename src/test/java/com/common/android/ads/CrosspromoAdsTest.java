/*
 * Drives CrosspromoAds against the Chartboost stub. The test plays the SDK's callbacks through the
 * delegate that CrosspromoAds registered and records listener events as strings, in order. The
 * stub caches inside preload() itself, so load callbacks land before preload() returns, which
 * keeps both the event order and the analytics order exact.
 */
package com.common.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.common.android.ads.listener.CrosspromoAdsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrosspromoAdsTest {
	private final List<String> events = new ArrayList<>();
	private Activity activity;

	private CrosspromoAds start(String... metaData) {
		// Without this reset, getInstance would return the instance built for an earlier test's
		// Activity and meta-data.
		CrosspromoAds.instance = null;
		activity = AdsTestSupport.activityWithMetaData(metaData);
		CrosspromoAds ads = CrosspromoAds.getInstance(activity);
		ads.setAdsListener(new CrosspromoAdsListener() {
			public void onCrosspromoLoaded() { events.add("loaded"); }
			public void onCrosspromoFailed(AdsErrorCode errorCode) { events.add("failed " + errorCode); }
			public void onCrosspromoExpanded() { events.add("expanded"); }
			public void onCrosspromoCollapsed() { events.add("collapsed"); }
			public void onCrosspromoClicked() { events.add("clicked"); }
		});
		return ads;
	}

	private CrosspromoAds startWithIds() {
		// The stub caches only when both app id and signature are non-empty. start() with no pairs
		// gives loads that fail with NO_AD_FOUND.
		return start(CrosspromoAds.APP_ID_KEY, "app-id", CrosspromoAds.APP_SIGNATURE, "signature");
	}

	/** The delegate that CrosspromoAds registered with Chartboost, to stand in for the user. */
	private static ChartboostDelegate delegateOf(CrosspromoAds ads) throws Exception {
		// Reads the private field by name, so renaming it in CrosspromoAds breaks these tests.
		Field field = CrosspromoAds.class.getDeclaredField("delegate");
		field.setAccessible(true);
		return (ChartboostDelegate) field.get(ads);
	}

	@Test
	public void preloadsShowsAndPreloadsAgainAfterDismissal() throws Exception {
		CrosspromoAds ads = startWithIds();
		assertFalse(ads.show());

		ads.preload();
		assertTrue(ads.isPreloaded());
		assertTrue(ads.show());
		// The stub never fires clicks or dismissals, so the test calls them on the delegate
		// itself.
		delegateOf(ads).didClickInterstitial("Leaderboard");
		delegateOf(ads).didDismissInterstitial("Leaderboard");

		// The second "loaded" comes before "collapsed", so a dismissal caches again before it
		// reports the collapse; that is why isPreloaded is true afterwards.
		assertEquals(Arrays.asList("loaded", "expanded", "clicked", "loaded", "collapsed"), events);
		assertTrue(ads.isPreloaded());
	}

	@Test
	public void failedLoadsGiveTheirErrorCodes() throws Exception {
		CrosspromoAds ads = start();
		ads.preload();
		ChartboostDelegate delegate = delegateOf(ads);
		// The preload above already failed with the stub's NO_AD_FOUND, which gives NO_FILL. These
		// three calls cover the rest of the mapping: INTERNET_UNAVAILABLE to NETWORK_TIMEOUT,
		// INVALID_RESPONSE to SERVER_ERROR and INTERNAL to UNSPECIFIED.
		delegate.didFailToLoadInterstitial("Leaderboard", CBImpressionError.INTERNET_UNAVAILABLE);
		delegate.didFailToLoadInterstitial("Leaderboard", CBImpressionError.INVALID_RESPONSE);
		delegate.didFailToLoadInterstitial("Leaderboard", CBImpressionError.INTERNAL);

		assertEquals(Arrays.asList("failed NO_FILL", "failed NETWORK_TIMEOUT", "failed SERVER_ERROR",
				"failed UNSPECIFIED"), events);
		assertFalse(ads.isPreloaded());
		assertFalse(ads.show());
	}

	@Test
	public void lifecycleBroadcastsReachTheReceiverUntilDestroy() {
		startWithIds();
		BroadcastReceiver receiver = lifeCircleReceiver();
		for (String life : new String[] {CrosspromoAds.LIFE_START, CrosspromoAds.LIFE_RESUME,
				CrosspromoAds.LIFE_PAUSE, CrosspromoAds.LIFE_STOP}) {
			// Start, resume, pause and stop must leave the receiver registered; only the destroy
			// event below unregisters it.
			receiver.onReceive(activity, new Intent(CrosspromoAds.ACTION_FILTER).putExtra("life_circle", life));
		}
		assertEquals(receiver, lifeCircleReceiver());

		receiver.onReceive(activity, new Intent(CrosspromoAds.ACTION_FILTER)
				.putExtra("life_circle", CrosspromoAds.LIFE_DESTROY));
		assertEquals(null, lifeCircleReceiver());
	}

	/**
	 * Returns the first receiver registered on the Application whose filter has ACTION_FILTER, or
	 * null once none is left.
	 */
	private BroadcastReceiver lifeCircleReceiver() {
		for (var wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			if (wrapper.intentFilter.hasAction(CrosspromoAds.ACTION_FILTER)) {
				return wrapper.broadcastReceiver;
			}
		}
		return null;
	}

	@Test
	public void analyticsReceivesEachEvent() throws Exception {
		CrosspromoAds ads = startWithIds();
		List<HashMap<String, Object>> maps = new ArrayList<>();
		ads.setAdsAnalyticsListener(maps::add);

		ads.preload();
		ads.show();
		delegateOf(ads).didClickInterstitial("Leaderboard");
		delegateOf(ads).didDismissInterstitial("Leaderboard");
		delegateOf(ads).didFailToLoadInterstitial("Leaderboard", CBImpressionError.NO_AD_FOUND);

		List<Object> actions = new ArrayList<>();
		for (HashMap<String, Object> map : maps) {
			assertEquals("ads", map.get("Category"));
			assertEquals("crosspromotion", map.get("Label"));
			actions.add(map.get("Action"));
		}
		// preload gives "load" before "request" because the stub's cache callback runs before
		// cacheInterstitial returns. The dismissal caches again, which adds "load" and "request"
		// before "collapse". The final "fail" comes from the hand-fed NO_AD_FOUND.
		assertEquals(Arrays.asList("load", "request", "impression", "click", "load", "request",
				"collapse", "fail"), actions);
	}
}
