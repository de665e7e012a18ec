/*
 * Robolectric helpers: an Activity whose package carries chosen meta-data, and a call that runs
 * every task queued on the main looper.
 */
package com.common.android.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;

final class AdsTestSupport {
	/** An app's started Activity whose manifest holds the given meta-data keys and values. */
	static Activity activityWithMetaData(String... keysAndValues) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Writes into Robolectric's package record, where AdsTools.getMetaData reads. Call it
		// before getInstance, whose constructors read the meta-data.
		ApplicationInfo info = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
		info.metaData = new Bundle();
		// Arguments alternate key and value. An odd count throws on the last key, and no arguments
		// leave an empty Bundle, so every lookup gives null.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			info.metaData.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		return activity;
	}

	static void idleMainLooper() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
