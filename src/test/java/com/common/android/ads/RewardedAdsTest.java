/*
 * Drives RewardedAds and RewardedIntentActivity on the Fyber stubs. preload gets the stub video's
 * Intent, show starts RewardedIntentActivity, and that activity starts the video for a result and
 * reports the outcome to the listener. Each test resets the static instance. The stub requester
 * answers before preload returns.
 */
package com.common.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.common.android.ads.listener.RewardedAdsListener;
import com.fyber.ads.videos.RewardedVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdsTest {
	private final List<String> events = new ArrayList<>();
	private Activity activity;

	private RewardedAds start(String... metaData) {
		RewardedAds.instance = null;
		activity = AdsTestSupport.activityWithMetaData(metaData);
		RewardedAds ads = RewardedAds.getInstance(activity);
		ads.setAdsListener(new RewardedAdsListener() {
			public void onRewardedCollapsed() { events.add("collapsed"); }
			public void onRewarded(String currency, int amount, boolean isRewarded) {
				events.add("rewarded " + currency + " " + amount + " " + isRewarded);
			}
		});
		return ads;
	}

	/** Shows a preloaded ad: the RewardedIntentActivity that show() starts, resumed. */
	private ActivityController<RewardedIntentActivity> showAd() {
		// preload goes through runOnUiThread, which runs at once on the test's main thread, so
		// isPreloaded is already true.
		RewardedAds ads = start(RewardedAds.APP_ID_KEY, "app-id");
		ads.preload();
		assertTrue(ads.isPreloaded());
		assertTrue(ads.show());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RewardedIntentActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(RewardedIntentActivity.class, started).setup();
	}

	@Test
	public void videoWatchedToItsEndIsRewarded() {
		ActivityController<RewardedIntentActivity> controller = showAd();
		RewardedIntentActivity rewarded = controller.get();
		ShadowActivity.IntentForResult ad = shadowOf(rewarded).getNextStartedActivityForResult();
		// The activity must start the very Intent that preload stored, for a result with request
		// code 1024.
		assertEquals(1024, ad.requestCode);
		assertSame(RewardedAds.getInstance().getAdsIntent(), ad.intent);
		assertSame(ad.intent, shadowOf(rewarded).getNextStartedActivity());
		// A pause followed by a resume must not start the ad a second time.
		controller.pause().resume();
		assertNull(shadowOf(rewarded).getNextStartedActivity());

		// Creating the stub video sets a RESULT_OK result with CLOSE_FINISHED and finishes; that
		// result is then handed back as the ad's result.
		Activity video = Robolectric.buildActivity(RewardedVideoActivity.class, ad.intent).create().get();
		shadowOf(rewarded).receiveResult(ad.intent, shadowOf(video).getResultCode(),
				shadowOf(video).getResultIntent());

		// The collapse is reported before the reward. The reward has an empty currency, amount -1
		// and isRewarded true, from a result whose only extra is CLOSE_FINISHED, and the preload
		// flag ends up cleared.
		assertEquals(Arrays.asList("collapsed", "rewarded  -1 true"), events);
		assertFalse(RewardedAds.getInstance().isPreloaded());
		assertTrue(rewarded.isFinishing());
	}

	@Test
	public void videoClosedEarlyIsNotRewarded() {
		RewardedIntentActivity rewarded = showAd().get();
		Intent ad = shadowOf(rewarded).getNextStartedActivityForResult().intent;
		// With CLOSE_ABORTED, only the collapse is reported.
		shadowOf(rewarded).receiveResult(ad, Activity.RESULT_OK,
				new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_ABORTED"));

		assertEquals(Arrays.asList("collapsed"), events);
		assertTrue(rewarded.isFinishing());
	}

	@Test
	public void adLeftWithBackWithoutResultStillFinishes() {
		RewardedIntentActivity rewarded = showAd().get();
		Intent ad = shadowOf(rewarded).getNextStartedActivityForResult().intent;
		// A cancelled result with no data still reports the collapse and finishes the activity.
		shadowOf(rewarded).receiveResult(ad, Activity.RESULT_CANCELED, null);

		assertEquals(Arrays.asList("collapsed"), events);
		assertTrue(rewarded.isFinishing());
	}

	@Test
	public void withoutAppIdNothingIsPreloaded() {
		RewardedAds ads = start();
		// With no app id in meta-data, Fyber starts with null and the stub requester reports no
		// ad.
		ads.preload();
		assertFalse(ads.isPreloaded());
		assertFalse(ads.show());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void withoutInstanceTheActivityFinishesAtOnce() {
		RewardedAds.instance = null;
		// With no RewardedAds instance, the activity finishes during its creation.
		assertTrue(Robolectric.buildActivity(RewardedIntentActivity.class).create().get().isFinishing());
	}
}
