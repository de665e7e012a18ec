/*
 * Drives NativeBannerAds on the MoPub adapter stub. preload attaches the banner's list to the
 * Activity's content view, the stub posts its load to the main looper, and show makes the list
 * visible. Each test sets phone and tablet unit ids in meta-data, and AdsTools.isTablet, following
 * the Robolectric screen qualifier, picks which one is used. start(true) calls show() from inside
 * onNativeLoaded.
 */
package com.common.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.android.ads.listener.NativeAdsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdsTest {
	private final List<String> events = new ArrayList<>();
	private Activity activity;
	private NativeBannerAds ads;

	private void start(boolean showWhenLoaded) {
		// Resets the singleton so that this test's Activity and meta-data are used.
		NativeBannerAds.instance = null;
		activity = AdsTestSupport.activityWithMetaData(NativeBannerAds.PHONE_NATIVE_KEY, "phone-unit",
				NativeBannerAds.TABLET_NATIVE_KEY, "tablet-unit");
		ads = NativeBannerAds.getInstance(activity);
		ads.setAdsListener(new NativeAdsListener() {
			public void onNativeLoaded() {
				events.add("loaded");
				if (showWhenLoaded) {
					ads.show();
				}
			}
			public void onNativeExpanded() { events.add("expanded"); }
			public void onNativeCollapsed() { events.add("collapsed"); }
		});
	}

	private int pixels(int dp) {
		// Converts dp to px and truncates toward zero: at density 1.5, 50 dp gives 75 px and 90 dp
		// gives 135.
		return (int) (dp * activity.getResources().getDisplayMetrics().density);
	}

	/** The banner's ad row, as its list renders it. */
	private View adRow() {
		// Takes position 0 as the ad row; getView inflates that row from the ViewBinder layout
		// that the banner registered.
		return ads.nativeView.getAdapter().getView(0, null, ads.nativeView);
	}

	@Test
	public void phonePreloadsInvisiblyThenShows() {
		start(false);
		ads.preload();
		assertSame(activity.findViewById(android.R.id.content), ads.nativeView.getParent());
		// Before the load lands, the list is already attached at phone height but is invisible.
		assertEquals(View.INVISIBLE, ads.nativeView.getVisibility());
		assertEquals(pixels(50), ads.nativeView.getLayoutParams().height);
		assertEquals("phone-unit", ads.adsUnitId);

		// Runs the stub's posted load, which fires onNativeLoaded.
		AdsTestSupport.idleMainLooper();
		ads.show();
		assertEquals(View.VISIBLE, ads.nativeView.getVisibility());
		assertEquals(Arrays.asList("loaded", "expanded"), events);
		assertNotNull(adRow().findViewById(R.id.native_ad_title));
		assertEquals(pixels(50), adRow().getLayoutParams().height);
	}

	@Test
	@Config(qualifiers = "large")
	public void tabletUsesItsUnitHeightAndLayout() {
		start(false);
		ads.preload();
		AdsTestSupport.idleMainLooper();
		assertEquals("tablet-unit", ads.adsUnitId);
		assertEquals(pixels(90), ads.nativeView.getLayoutParams().height);
		assertNotNull(adRow().findViewById(R.id.native_ad_main_image));
		assertEquals(pixels(90), adRow().getLayoutParams().height);
	}

	@Test
	public void showBeforeLoadPreloadsAndAutoShowShowsOnceLoaded() {
		start(false);
		// show() before any load keeps the list invisible but starts a load. Once that load lands
		// only "loaded" is reported, so the earlier show() is not carried over.
		ads.show();
		assertEquals(View.INVISIBLE, ads.nativeView.getVisibility());
		AdsTestSupport.idleMainLooper();
		assertEquals(Arrays.asList("loaded"), events);
		assertEquals(View.INVISIBLE, ads.nativeView.getVisibility());

		// With auto-show on, the next load shows the banner by itself and adds "expanded".
		ads.setAutoShow(true);
		ads.preload();
		AdsTestSupport.idleMainLooper();
		assertEquals(View.VISIBLE, ads.nativeView.getVisibility());
		assertEquals(Arrays.asList("loaded", "loaded", "expanded"), events);
	}

	@Test
	public void showFromOnNativeLoadedShows() {
		start(true);
		ads.preload();
		// Runs only the one posted load task, so show() called inside onNativeLoaded must make the
		// banner visible within that task.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(View.VISIBLE, ads.nativeView.getVisibility());
		assertEquals(Arrays.asList("loaded", "expanded"), events);
	}

	@Test
	public void placementVisibilityAndRemoval() {
		start(false);
		ads.preload();
		AdsTestSupport.idleMainLooper();
		ads.setLayout(NativeBannerAds.LAYOUT_TYPE.kLayoutTopRight);
		assertEquals(Gravity.TOP | Gravity.RIGHT,
				((FrameLayout.LayoutParams) ads.nativeView.getLayoutParams()).gravity);
		ads.setVisible(true);
		assertEquals(View.VISIBLE, ads.nativeView.getVisibility());
		// Hiding uses INVISIBLE, not GONE, so the list keeps its place in the layout.
		ads.setVisible(false);
		assertEquals(View.INVISIBLE, ads.nativeView.getVisibility());

		// remove() detaches the list and reports "collapsed". A later show() reattaches it to the
		// content view and shows it at once, without a new load.
		ads.remove();
		assertNull(ads.nativeView.getParent());
		assertEquals(Arrays.asList("loaded", "collapsed"), events);

		ads.show();
		assertSame(activity.findViewById(android.R.id.content), ads.nativeView.getParent());
		assertEquals(View.VISIBLE, ads.nativeView.getVisibility());
	}

	@Test
	public void analyticsReceivesEachEvent() {
		start(false);
		List<HashMap<String, Object>> maps = new ArrayList<>();
		ads.setAdsAnalyticsListener(maps::add);
		ads.preload();
		AdsTestSupport.idleMainLooper();
		ads.show();

		List<Object> actions = new ArrayList<>();
		for (HashMap<String, Object> map : maps) {
			assertEquals("ads", map.get("Category"));
			assertEquals("native", map.get("Label"));
			actions.add(map.get("Action"));
		}
		// "request" is logged when preload asks, "load" when the posted answer arrives, and
		// "impression" on show.
		assertEquals(Arrays.asList("request", "load", "impression"), actions);
	}
}
