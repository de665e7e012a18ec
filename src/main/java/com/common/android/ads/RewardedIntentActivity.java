/*
 * Shows a rewarded ad through a short-lived screen. On its first resume it launches the ad intent
 * from the shared RewardedAds instance and keeps AdColony paused and resumed with its own
 * lifecycle. When the ad returns, it notifies the listener and closes itself.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jirbo.adcolony.AdColony;

public class RewardedIntentActivity extends Activity {
  private RewardedAds rewardAdsInstance;
  /**
   * Cleared after the first onResume, so coming back from the ad screen does not launch the ad a
   * second time.
   */
  private boolean firstResumeFlag = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    rewardAdsInstance = RewardedAds.getInstance();
    if (rewardAdsInstance == null) {
      finish();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (AdColony.isConfigured()) {
      AdColony.resume(this);
    }
    if(firstResumeFlag){
      startActivityForResult(rewardAdsInstance.getAdsIntent(), 1024);
    }
    firstResumeFlag = false;
  }


  @Override
  protected void onPause() {
    super.onPause();
    if (AdColony.isConfigured()) {
      AdColony.pause();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    rewardAdsInstance.setPreloadState(false);
    if (rewardAdsInstance.getAdsListener() != null) {
      rewardAdsInstance.getAdsListener().onRewardedCollapsed();
    }
    // With no result data, the collapse callback still fires but no reward is given.
    if (data != null) {
      String engagementResult = data.getStringExtra("ENGAGEMENT_STATUS");
      // Only a video watched to its end (CLOSE_FINISHED) is rewarded.
      if("CLOSE_FINISHED".equals(engagementResult)){
        if (rewardAdsInstance.getAdsListener() != null) {
          rewardAdsInstance.getAdsListener().onRewarded("", -1, true);
        }
      }
    }
    // Closes whether or not a reward was granted.
    finish();

  }

}
