/*
 * Wraps the Chartboost SDK in a lazily created singleton that caches and shows one interstitial at
 * the "Leaderboard" location. The constructor starts the SDK with an app id and signature read
 * from manifest meta-data, then registers a receiver that forwards activity lifecycle broadcasts
 * to the SDK. SDK callbacks arrive in the delegate, which updates the shared isLoaded and
 * isAdsShowing flags, notifies the optional listener and sends an analytics map. preload() asks
 * for a cache and show() displays only once isLoaded is set. Each dismissal starts the next
 * preload, so ads keep cycling without further calls.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.tools.AdsTools;

import java.util.HashMap;

public class CrosspromoAds extends FullScreenAds {
	/**
	 * Action the lifecycle receiver listens for; senders must put one of the LIFE_* strings in the
	 * "life_circle" extra.
	 */
	public final static String ACTION_FILTER = "com.ssc.broadcast.life_cricle";
	/**
	 * Manifest meta-data keys read through AdsTools.getMetaData to get the credentials passed to
	 * Chartboost.startWithAppId.
	 */
	public final static String APP_ID_KEY = "AppID";
	public final static String APP_SIGNATURE = "AppSignature";
	/**
	 * Matched against the "life_circle" extra; each value is forwarded to the Chartboost lifecycle
	 * call of the same name.
	 */
	public final static String LIFE_DESTROY = "onDestroy";
	public final static String LIFE_PAUSE = "onPause";
	public final static String LIFE_RESUME = "onResume";
	public final static String LIFE_START = "onStart";
	public final static String LIFE_STOP = "onStop";
	
	protected CrosspromoAdsListener listener = null;
	/**
	 * Set true only in didCacheInterstitial and cleared on load failure and on dismissal; show()
	 * displays nothing while it is false.
	 */
	protected boolean isLoaded;
	protected boolean isDebug;
	protected boolean isAutoSHow;
	protected AdsAnalyticsListener adsAnalyticsListener;
	
	/**
	 * Protected, so callers reach it through getInstance(context). The context is cast to Activity
	 * for startWithAppId, onCreate and runOnUiThread, so a non-Activity context fails with
	 * ClassCastException.
	 */
	protected CrosspromoAds(Context context) {
		super(context);
		this.context = context;
		this.isAutoSHow = false;
		this.isLoaded = false;
		this.isDebug = false;
		// The SDK is started first, then configured, and Chartboost.onCreate is sent last, after
		// the delegate is in place.
		Chartboost.startWithAppId((Activity)context,
				AdsTools.getMetaData(context, APP_ID_KEY),
                AdsTools.getMetaData(context, APP_SIGNATURE));
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(delegate);
		Chartboost.setImpressionsUseActivities(false);
		Chartboost.setShouldRequestInterstitialsInFirstSession(true);
    	// With auto caching off, a new ad is cached only when preload() runs, and
    	// didDismissInterstitial calls it after each close.
    	Chartboost.setAutoCacheAds(false);
		Chartboost.setShouldDisplayLoadingViewForMoreApps(false);
		Chartboost.onCreate((Activity)context);
		
		// The registration lasts until onDestroy(), which the LIFE_DESTROY branch of the receiver
		// calls.
		context.registerReceiver(lifeCircleReceiver, new IntentFilter(ACTION_FILTER));
	}
	
	/**
	 * Field initializers run right after super(context), so this receiver and the delegate already
	 * exist when the constructor body hands them to registerReceiver and the SDK.
	 */
	private BroadcastReceiver lifeCircleReceiver = new BroadcastReceiver() {

    	@Override
    	public void onReceive(Context context, Intent intent) {
    		String lifeCircle = intent.getStringExtra("life_circle");
    		if(lifeCircle.equals(LIFE_RESUME)) {
    			Chartboost.onResume((Activity)context);
    			if(isDebug) {
    				Log.i(this.getClass().getName(), "JavaLog lifeCircleReceiver receive onResume.");
    			}
    		}
    		else if(lifeCircle.equals(LIFE_PAUSE)) {
    			Chartboost.onPause((Activity)context);
    			if(isDebug) {
    				Log.i(this.getClass().getName(), "JavaLog lifeCircleReceiver receive onPause.");
    			}
    		}
    		else if(lifeCircle.equals(LIFE_START)) {
    			Chartboost.onStart((Activity)context);
    			if(isDebug) {
    				Log.i(this.getClass().getName(), "JavaLog lifeCircleReceiver receive onStart.");
    			}
    		}
    		else if(lifeCircle.equals(LIFE_STOP)) {
    			Chartboost.onStop((Activity)context);
    			if(isDebug) {
    				Log.i(this.getClass().getName(), "JavaLog lifeCircleReceiver receive onStop.");
    			}
    		}
    		else if(lifeCircle.equals(LIFE_DESTROY)) {
    			Chartboost.onDestroy((Activity)context);
    			if(isDebug) {
    				Log.i(this.getClass().getName(), "JavaLog lifeCircleReceiver receive onDestroy.");
    			}
    			// After the SDK gets onDestroy, the receiver unregisters itself, so later
    			// lifecycle broadcasts are no longer forwarded.
    			onDestroy();
    		}
    	}
	};
    
	private ChartboostDelegate delegate = new ChartboostDelegate()
	{

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			// Returning true lets the SDK display any cached interstitial it is asked to show.
			return true;
		}
		
		@Override
		public void didCacheInterstitial(String location) {
			if(isDebug) {
				Log.i(this.getClass().getName(), "JavaLog onCrosspromoAdsLoaded.");
			}
			// Setting the flag before notifying lets a listener call show() from
			// onCrosspromoLoaded and have it succeed.
			isLoaded = true;
			if(listener != null) {
				listener.onCrosspromoLoaded();
			}
			callbackAdsAnalyticsLoaded();
		}
		
		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			if(isDebug) {
				Log.i(this.getClass().getName(), "JavaLog onCrosspromoAdsFailed errorCode: " + error.toString());
			}
			isLoaded = false;
			if(listener != null) {
				// Maps SDK errors to AdsErrorCode: NO_AD_FOUND becomes NO_FILL,
				// INTERNET_UNAVAILABLE becomes NETWORK_TIMEOUT, INVALID_RESPONSE becomes
				// SERVER_ERROR, any other error becomes UNSPECIFIED. An enum compareTo of 0 means
				// the same constant.
				if(error.compareTo(CBError.CBImpressionError.NO_AD_FOUND) == 0) {
					listener.onCrosspromoFailed(AdsErrorCode.NO_FILL);
				}
				else if(error.compareTo(CBError.CBImpressionError.INTERNET_UNAVAILABLE) == 0) {
					listener.onCrosspromoFailed(AdsErrorCode.NETWORK_TIMEOUT);
				}
				else if(error.compareTo(CBError.CBImpressionError.INVALID_RESPONSE) == 0) {
					listener.onCrosspromoFailed(AdsErrorCode.SERVER_ERROR);
				}
				else {
					listener.onCrosspromoFailed(AdsErrorCode.UNSPECIFIED);
				}
			}
			// The "fail" analytics event is sent whether or not a listener is set.
			callbackAdsAnalyticsFailed();
		}
		
		@Override
		public void didDismissInterstitial(String location) {
			if(isDebug) {
				Log.i(this.getClass().getName(), "JavaLog onCrosspromoAdsDismissed.");
			}
            // The ad just closed has been consumed, so show() stays blocked until the next
            // didCacheInterstitial.
            isLoaded = false;
            isAdsShowing = false;
            // The flag is cleared now and again 300 ms later through a Handler bound to the
            // calling thread's Looper, which also resets it if a display callback set it within
            // that window.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isAdsShowing = false;
                }
            }, 300);
            // Requests the next cache at once, so another ad can be ready for the next show().
            preload();
            if(listener != null) {
            	listener.onCrosspromoCollapsed();
            }
            callbackAdsAnalyticsCollapsed();
		}
		
		@Override
		public void didCloseInterstitial(String location) {

		}
		
		@Override
		public void didClickInterstitial(String location) {
			if(isDebug) {
				Log.i(this.getClass().getName(), "JavaLog onCrosspromoAdsClicked.");
			}
            if(listener != null) {
            	listener.onCrosspromoClicked();
            }
            callbackAdsAnalyticsClicked();
		}
		
		@Override
		public void didDisplayInterstitial(String location) {
			if(isDebug) {
				Log.i(this.getClass().getName(), "JavaLog onCrosspromoAdsShown.");
			}
            // While this is true, show() returns true without posting another display.
            isAdsShowing = true;
            if(listener != null) {
            	listener.onCrosspromoExpanded();
            }
            callbackAdsAnalyticsExpanded();
		}
	};

    /*
        Reimplenment functions from 'FullScreenAds'.
    */
	@Override
	public void preload() {
		if(isDebug) {
			Log.i(this.getClass().getName(), "JavaLog preload Crosspromo ads.");
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The location must match the one show() displays, or the cached ad is not the one
				// shown.
				Chartboost.cacheInterstitial("Leaderboard");
				
			}
		});
        callbackAdsAnalyticsPreload();
	}

	@Override
	public boolean isPreloaded() {
		return isLoaded;
	}

	public void setDebugMode(boolean isDebug) {
		this.isDebug = isDebug;		
	}

	@Override
	public boolean show() {
		if(isDebug) {
			Log.i(this.getClass().getName(), "JavaLog show Crosspromo ads.");
		}
		boolean status = false;
		if(isAdsShowing) {
			status = true;
		}
        else if(isLoaded){
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.showInterstitial("Leaderboard");
			}
		});
			// True here means only that the display was posted; the actual display is reported
			// later through didDisplayInterstitial.
			status = true;
		}
		return status;
	}

	@Override
	public void setAutoShow(boolean isAuto) {
		this.isAutoSHow = isAuto;
	}

	@Override
	public boolean isAutoShow() {
		return isAutoSHow;
	}
	
	public void setAdsListener(CrosspromoAdsListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(lifeCircleReceiver);
	}
	
	/*
	    Returns a shared instance of the CrosspromoAds.
	*/
	protected static CrosspromoAds instance;

    /*
        You should call this static method at first to initialize the instance.
        Then use 'getInstance()' without context variable.
    */
	public static CrosspromoAds getInstance(Context context) {
		if (instance == null) {
			instance = new CrosspromoAds(context);
		}
		return instance;
	}

	/*
		Sets the interface implemented by Listener
		to be notified of important advertising messages
		such as loading, click, fail to load or close Events.
	*/
	public void setAdsAnalyticsListener(AdsAnalyticsListener listener) {
		this.adsAnalyticsListener =  listener;
	}
	
	/*
	    You should call 'getInstance(context)' at first.
	*/
	public static CrosspromoAds getInstance() {
		// Returns null, after logging an error, until getInstance(context) has created the
		// instance.
		if(instance == null){
			Log.e("CrosspromoAds", "The instance is null,You should call " +
					"'CrosspromoAds.getInstance(context)' to initialize frist!");
		}
		return instance;
	}
	
	/*
 * 广告请求结果分析
 */
 private void callbackAdsAnalyticsPreload() {
     if (adsAnalyticsListener != null) {
         HashMap<String, Object> tmpMap = new HashMap<String, Object>();
         tmpMap.put("Category",      "ads");
         tmpMap.put("Action",        "request");
         tmpMap.put("Label",         "crosspromotion");
         adsAnalyticsListener.onAdsAnalytics(tmpMap);
     }
 }
 
 private void callbackAdsAnalyticsLoaded() {
     if (adsAnalyticsListener != null) {
         HashMap<String, Object> tmpMap = new HashMap<String, Object>();
         tmpMap.put("Category",      "ads");
         tmpMap.put("Action",        "load");
         tmpMap.put("Label",         "crosspromotion");
         adsAnalyticsListener.onAdsAnalytics(tmpMap);
     }
     
 }
 
 private void callbackAdsAnalyticsFailed()
 {
     if (adsAnalyticsListener != null) {
         HashMap<String, Object> tmpMap = new HashMap<String, Object>();
         tmpMap.put("Category",      "ads");
         tmpMap.put("Action",        "fail");
         tmpMap.put("Label",         "crosspromotion");
         adsAnalyticsListener.onAdsAnalytics(tmpMap);
     }
 }
 
 
 
 private void callbackAdsAnalyticsClicked()
 {
     if (adsAnalyticsListener != null) {
         HashMap<String, Object> tmpMap = new HashMap<String, Object>();
         tmpMap.put("Category",      "ads");
         tmpMap.put("Action",        "click");
         tmpMap.put("Label",         "crosspromotion");
         adsAnalyticsListener.onAdsAnalytics(tmpMap);
     }
 }
 
 
 
 private void callbackAdsAnalyticsExpanded() {
     if (adsAnalyticsListener != null) {
         HashMap<String, Object> tmpMap = new HashMap<String, Object>();
         tmpMap.put("Category",      "ads");
         tmpMap.put("Action",        "impression");
         tmpMap.put("Label",         "crosspromotion");
         adsAnalyticsListener.onAdsAnalytics(tmpMap);
     }
 }
 
 private void callbackAdsAnalyticsCollapsed() {
     if (adsAnalyticsListener != null) {
         HashMap<String, Object> tmpMap = new HashMap<String, Object>();
         tmpMap.put("Category",      "ads");
         tmpMap.put("Action",        "collapse");
         tmpMap.put("Label",         "crosspromotion");
         adsAnalyticsListener.onAdsAnalytics(tmpMap);
     }
 }

}
