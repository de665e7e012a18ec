/*
 * Callback that gets one map of fields for each ad event.
 */
package com.common.android.ads.listener;

import java.util.HashMap;

/*
    Receives an analytics event of the ads: Category, Action and Label.
*/
public interface AdsAnalyticsListener {
	void onAdsAnalytics(HashMap<String, Object> map);
}
