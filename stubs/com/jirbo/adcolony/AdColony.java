/*
 * Stand-in for the AdColony SDK, a network that the rewarded video mediates (ad services are
 * not rebuilt here): nothing configures it.
 */
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {
	public static boolean isConfigured() {
		return false;
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
