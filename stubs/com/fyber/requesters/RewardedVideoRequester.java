/*
 * Stand-in for the Fyber SDK's rewarded-video requester (ad services are not rebuilt here):
 * with a started app id it offers the stand-in's video activity, else no ad.
 */
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.ads.videos.RewardedVideoActivity;

public class RewardedVideoRequester {
	private final RequestCallback callback;

	private RewardedVideoRequester(RequestCallback callback) {
		this.callback = callback;
	}

	public static RewardedVideoRequester create(RequestCallback callback) {
		return new RewardedVideoRequester(callback);
	}

	/**
	 * The callback runs before request returns; Fyber answers only after a network request.
	 */
	public void request(Context context) {
		String appId = Fyber.getAppId();
		if (appId == null || appId.isEmpty()) {
			callback.onAdNotAvailable(AdFormat.REWARDED_VIDEO);
		} else {
			callback.onAdAvailable(new Intent(context, RewardedVideoActivity.class));
		}
	}
}
