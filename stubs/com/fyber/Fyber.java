/*
 * Stand-in for the Fyber rewarded-video SDK (ad services are not rebuilt here): start() keeps
 * the app id that the requesters answer by.
 */
package com.fyber;

import android.app.Activity;

public class Fyber {
	private static String startedAppId;
	private final String appId;

	private Fyber(String appId) {
		this.appId = appId;
	}

	public static Fyber with(String appId, Activity activity) {
		return new Fyber(appId);
	}

	public void start() {
		startedAppId = appId;
	}

	public static String getAppId() {
		return startedAppId;
	}
}
