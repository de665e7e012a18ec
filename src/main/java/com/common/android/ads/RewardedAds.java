/*
 * getInstance(context) builds one shared instance from the first Activity it is given and starts
 * Fyber with that app's Fyber_app_id meta-data. Later calls reuse that instance. The request
 * callback keeps the latest answer in adsIntent and isLoaded, and isPreloaded(), show() and
 * getAdsIntent() all read those two fields. So show() succeeds only after a preload() has been
 * answered with an ad.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.android.ads.listener.RewardedAdsListener;
import com.common.android.ads.tools.AdsTools;
import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RewardedVideoRequester;

/**
 * Fyber rewarded video shared through getInstance(). show() starts RewardedIntentActivity, which
 * plays the Intent that preload() got and reports the result to the listener.
 */
public class RewardedAds extends FullScreenAds {
	public final static String APP_ID_KEY = "Fyber_app_id";

	protected RewardedAdsListener listener = null;
	protected Intent adsIntent;
	protected boolean isLoaded;
	protected boolean isAutoSHow;

	protected RewardedAds(Context context) {
		super(context);
		this.isAutoSHow = false;
		this.isLoaded = false;
		// The context must be an Activity. The app id comes from the manifest meta-data key
		// Fyber_app_id.
		Fyber.with(AdsTools.getMetaData(context, APP_ID_KEY), (Activity) context).start();
	}

	/**
	 * Each answer replaces the one before. An unavailable ad clears the Intent as well as the
	 * flag, so show() then returns false.
	 */
	private RequestCallback requestCallback = new RequestCallback() {

		@Override
		public void onAdAvailable(Intent intent) {
			adsIntent = intent;
			isLoaded = true;
		}

		@Override
		public void onAdNotAvailable(AdFormat adFormat) {
			adsIntent = null;
			isLoaded = false;
		}
	};

	@Override
	public void preload() {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RewardedVideoRequester.create(requestCallback).request(context);
			}
		});
	}

	@Override
	public boolean isPreloaded() {
		return isLoaded;
	}

	/**
	 * Sets the flag outside the request callback; RewardedAdsTest expects it to read false once a
	 * shown video has returned.
	 */
	public void setPreloadState(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	public Intent getAdsIntent() {
		return adsIntent;
	}

	@Override
	public boolean show() {
		if(!isLoaded) {
			return false;
		}
		// No extras are passed, because the started activity reads the ad through getAdsIntent()
		// on the shared instance. The call adds no new-task flag, so it depends on context being
		// an Activity, which the constructor's cast already requires.
		context.startActivity(new Intent(context, RewardedIntentActivity.class));
		return true;
	}

	@Override
	public void setAutoShow(boolean isAuto) {
		this.isAutoSHow = isAuto;
	}

	@Override
	public boolean isAutoShow() {
		return isAutoSHow;
	}

	public void setAdsListener(RewardedAdsListener listener) {
		this.listener = listener;
	}

	public RewardedAdsListener getAdsListener() {
		return listener;
	}

	@Override
	public void onDestroy() {
		adsIntent = null;
	}

	/*
	    Returns a shared instance of the RewardedAds.
	*/
	protected static RewardedAds instance;

	/*
	    You should call this static method at first to initialize the instance.
	    Then use 'getInstance()' without context variable.
	*/
	public static RewardedAds getInstance(Context context) {
		// Only the first context counts; contexts passed in later calls are ignored while the
		// instance lives.
		if (instance == null) {
			instance = new RewardedAds(context);
		}
		return instance;
	}

	/*
	    You should call 'getInstance(context)' at first.
	*/
	public static RewardedAds getInstance() {
		if(instance == null){
			Log.e("RewardedAds", "The instance is null,You should call " +
					"'RewardedAds.getInstance(context)' to initialize frist!");
		}
		return instance;
	}
}
