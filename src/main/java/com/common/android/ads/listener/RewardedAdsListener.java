/*
 * Callbacks for a closed rewarded video and for its payout.
 */
package com.common.android.ads.listener;

public interface RewardedAdsListener {
	void onRewardedCollapsed();

	void onRewarded(String currency, int amount, boolean isRewarded);
}
