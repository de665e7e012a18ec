/*
 * Static helpers that read the app's manifest meta-data and classify the screen size, used to
 * choose ad ids and layouts.
 */
package com.common.android.ads.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class AdsTools {
	/*
	    Returns the app's manifest meta-data value for the key as a string, or null when it has none.
	*/
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none. toString turns a numeric value
			// such as 123 into "123".
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/*
	    True on a large screen or larger.
	*/
	public static boolean isTablet(Context context) {
		// With Android's size codes, normal (2) gives false, large (3) and xlarge (4) give true,
		// and an undefined size (0) gives false.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
