/*
 * Shows a single MoPub native ad as a banner laid over the Activity's content view, managed
 * through a lazily created singleton. initBannerView wraps a one-row list adapter in a
 * MoPubAdAdapter that puts an ad at fixed position 0, picks the phone or tablet layout, height and
 * ad unit id, and hosts the result in a NativeListView. preload() loads ads and attaches the view
 * hidden. onAdLoaded sets isAdsLoaded and, in auto-show mode, calls show(), which makes the view
 * visible or attaches it again. View changes are posted to the UI thread, and listener and
 * analytics callbacks report request, load, impression and collapse.
 */
package com.common.android.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.common.android.ads.listener.AdsAnalyticsListener;
import com.common.android.ads.listener.NativeAdsListener;
import com.common.android.ads.tools.AdsTools;
import com.common.android.ads.view.NativeListView;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;
import java.util.HashMap;

/*
    MoPub Mediation: Native Banner Ads
*/
public class NativeBannerAds implements MoPubNativeAdLoadedListener {
	//meta-data keys of the ad unit ids
	final public static String PHONE_NATIVE_KEY ="MoPub_phone_native_banner";
	/**
	 * Only one key is read, chosen by AdsTools.isTablet in initBannerView.
	 */
	final public static String TABLET_NATIVE_KEY ="MoPub_tablet_native_banner";

	/**
	 * mAdAdapter, mRequestParameters, nativeView and the layout params are all set in
	 * initBannerView; preload() calls it again when mAdAdapter is null.
	 */
	protected MoPubAdAdapter mAdAdapter = null;
	protected RequestParameters mRequestParameters;
	protected NativeListView nativeView = null;
	protected FrameLayout.LayoutParams nativeAdViewLayoutParams;
	/**
	 * The frame behind android.R.id.content, which holds the Activity's content view; the banner
	 * is added to it and removed from it, so the context must be an Activity.
	 */
	protected ViewGroup adViewContainer;
	protected NativeAdsListener nativeAdsListener;
	protected AdsAnalyticsListener adsAnalyticsListener;
	protected Context context;
	protected String adsUnitId;
	/**
	 * True after onAdLoaded and false after onAdRemoved; show() uses it to choose between loading
	 * and displaying.
	 */
	protected boolean isAdsLoaded;
	protected boolean isAutoShow;
	protected boolean isDebug;
	
	protected NativeBannerAds(Context context) {
		this.context = context;
		this.adViewContainer = ((Activity) context).findViewById(android.R.id.content);
		this.isAdsLoaded = false;
		this.isAutoShow = false;

		initBannerView();
	}
	
	
	protected void initBannerView() {
		// The guard makes the build happen once; calling again while nativeView exists changes
		// nothing.
		if(nativeView == null) {		
			nativeView = new NativeListView(context);
			ViewBinder viewBinder = null;
			ArrayAdapter<String> mAdapter = null;
			int nativeHeight = 0;
			
			if(AdsTools.isTablet(context)) {
				// 90 dp on tablets and 50 dp on phones, converted with the display density; at
				// density 2.0 a phone banner is 100 px tall.
				nativeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
						context.getResources().getDisplayMetrics());
				// The ViewBinder maps the layout's view ids to the title, text, icon and main
				// image that the renderer fills.
				viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout_diy_tablet)
					.mainImageId(R.id.native_ad_main_image)
				    .iconImageId(R.id.native_ad_icon_image)
				    .titleId(R.id.native_ad_title)
				    .textId(R.id.native_ad_text)
				    .build();
				adsUnitId = AdsTools.getMetaData(context, TABLET_NATIVE_KEY);
			}
			else {
				nativeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
						context.getResources().getDisplayMetrics());
				viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout_diy_phone)
					.mainImageId(R.id.native_ad_main_image)
				    .iconImageId(R.id.native_ad_icon_image)
				    .titleId(R.id.native_ad_title)
				    .textId(R.id.native_ad_text)
				    .build();
				adsUnitId = AdsTools.getMetaData(context, PHONE_NATIVE_KEY);
			}
			
			// Create a native ad renderer to be consumed by the MoPubAdAdapter.
			MoPubStaticNativeAdRenderer moPubStaticNativeRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
			
			
			// Width wraps content, height is the fixed pixel value, and gravity stays BOTTOM until
			// setLayout changes it.
			nativeAdViewLayoutParams = new FrameLayout.LayoutParams(
	            FrameLayout.LayoutParams.WRAP_CONTENT, //width
	            nativeHeight, //height
	            Gravity.BOTTOM); // position at the bottom
			
	        mAdapter = new ArrayAdapter<String>(
	                context,
	                android.R.layout.simple_list_item_1);

	        // The loop runs once, adding a single placeholder row "i0" as the wrapped list's only
	        // content row.
	        for (int i = 0; i < 1; i++) {
	            mAdapter.add("i" + i);
	        }
	        
	        // Set up a RequestParameters object that specifies the
	        // desired assets that the ad provider should include in the ad.
			EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
		            RequestParameters.NativeAdAsset.TITLE,
		            RequestParameters.NativeAdAsset.TEXT,
		            RequestParameters.NativeAdAsset.ICON_IMAGE,
		            RequestParameters.NativeAdAsset.MAIN_IMAGE,
		            RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
	        
	        // Location is null; the keyword "native" and the five asset types are sent with each
	        // loadAds call.
	        mRequestParameters = new RequestParameters.Builder()
	                .location(null)
	                .keywords("native")
	                .desiredAssets(desiredAssets)
	                .build();

	        
	        // Fixed position 0 puts the ad before the placeholder row, at the top of the list.
	        mAdAdapter =
	            new MoPubAdAdapter((Activity)context, mAdapter, new MoPubNativeAdPositioning
		            		.MoPubClientPositioning().addFixedPosition(0));
	        
	        // Get a notified when ad is successfully loaded.
	        mAdAdapter.setAdLoadedListener(this);

	        // Register the single renderer used to show the ads.
	        mAdAdapter.registerAdRenderer(moPubStaticNativeRenderer);

	        nativeView.setAdapter(mAdAdapter);
	        
			Log.i(this.getClass().getName(), "JavaLog id = " + this.adsUnitId);
		}
	}
	
	
	
	
	public void setAdsListener(NativeAdsListener listener) {
		this.nativeAdsListener = listener;
	}

	public void setAutoShow(boolean isAuto) {
		this.isAutoShow = isAuto;
	}

	public void setDebugMode(boolean isDebug) {
		this.isDebug = isDebug;
		
	}

	/**
	 * Everything runs on the UI thread: the adapter is rebuilt if needed, ads are requested, and
	 * the view is attached if it has no parent. It is then set INVISIBLE, so it stays hidden until
	 * show() makes it visible.
	 */
	public void preload() {
		if(isDebug) {
			Log.i(this.getClass().getName(), "JavaLog preload Native Banner Ads.");
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mAdAdapter == null) {
					initBannerView();
				}
				
				mAdAdapter.loadAds(adsUnitId, mRequestParameters);
				
				// 防止广告块在没填充时展现出
				nativeView.setLayoutParams(nativeAdViewLayoutParams);
				if(nativeView.getParent() == null) {
					adViewContainer.addView(nativeView);
				}
				nativeView.setVisibility(View.INVISIBLE);

			}
		});
        // The "request" event fires at once on the caller's thread, before the posted load runs.
        callbackAdsAnalyticsPreload();
	}

	/**
	 * Three cases. Not loaded: preload. Loaded but detached, for example after remove(): attach
	 * and show the view again with no listener or analytics callback. Otherwise: make the view
	 * visible and report expanded and impression.
	 */
	public void show() {
		if(isDebug) {
			Log.i(this.getClass().getName(), "JavaLog show Native Banner Ads." + isAdsLoaded);
		}

		// Example with auto-show on: the first show() finds nothing loaded and preloads;
		// onAdLoaded then sets isAdsLoaded and calls show() again, which now takes the visible
		// branch.
		if(!isAdsLoaded) {
			preload();
		}
		else if(nativeView != null && nativeView.getParent() == null) {
			// The view was removed from "adViewContainer", so add it again.
			
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (this) {
						nativeView.setLayoutParams(nativeAdViewLayoutParams);
						adViewContainer.addView(nativeView);
						nativeView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		else {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (this) {
						nativeView.setVisibility(View.VISIBLE);
					}
					if(nativeAdsListener != null) {
						nativeAdsListener.onNativeExpanded();
					}
					callbackAdsAnalyticsExpanded();
				}
			});
		}
	}
	
	/**
	 * type should be a LAYOUT_TYPE constant. An unknown value leaves the gravity unchanged, but
	 * the params are still applied again.
	 */
	public void setLayout(int type) {
		if(nativeAdViewLayoutParams == null) {
			nativeAdViewLayoutParams = new FrameLayout.LayoutParams(
		            FrameLayout.LayoutParams.WRAP_CONTENT,
		            FrameLayout.LayoutParams.WRAP_CONTENT,
		            Gravity.BOTTOM);
		}
		// Each constant sets a vertical and a horizontal gravity; kLayoutTopRight, for example,
		// gives TOP | RIGHT. Width and height are left as they are.
		switch (type) {
		case LAYOUT_TYPE.kLayoutTopLeft:
			nativeAdViewLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			break;
		case LAYOUT_TYPE.kLayoutTopCenter:
			nativeAdViewLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case LAYOUT_TYPE.kLayoutTopRight:
			nativeAdViewLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
			break;
		case LAYOUT_TYPE.kLayoutCenterLeft:
			nativeAdViewLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			break;
		case LAYOUT_TYPE.kLayoutCenter:
			nativeAdViewLayoutParams.gravity = Gravity.CENTER;
			break;
		case LAYOUT_TYPE.kLayoutCenterRight:
			nativeAdViewLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			break;
		case LAYOUT_TYPE.kLayoutBottomLeft:
			nativeAdViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case LAYOUT_TYPE.kLayoutBottomCenter:
			nativeAdViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			break;
		case LAYOUT_TYPE.kLayoutBottomRight:
			nativeAdViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			break;
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
						// The same params object was changed above; setting it again makes the
						// view lay out with the new gravity.
						nativeView.setLayoutParams(nativeAdViewLayoutParams);
			}
		});
	}
	
	/**
	 * Detaches the view but keeps isAdsLoaded and the adapter, so a later show() attaches it again
	 * through its detached branch. onNativeCollapsed fires at once on the caller's thread, before
	 * the posted removal runs.
	 */
	public void remove() {
		if(isDebug) {
			Log.i(this.getClass().getName(), "JavaLog remove Native Ads.");
		}
		if(nativeView != null && nativeView.getParent() != null) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized (this) {
						adViewContainer.removeView(nativeView);
					}
				}
			});
			if(nativeAdsListener != null) {
				nativeAdsListener.onNativeCollapsed();
			}
		}

	}

	/**
	 * Switches between VISIBLE and INVISIBLE, so the banner keeps its space while hidden; a
	 * detached view is not attached by this.
	 */
	public void setVisible(boolean isVisible) {
		if(isDebug) {
			Log.i(this.getClass().getName(), "JavaLog set Banner Ads visible. visibiliy = " + isVisible);
		}
		int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;
		if(nativeView != null) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					nativeView.setVisibility(visibility);
				}
			});
		}
		
	}
	
	/*
	    Returns a shared instance of the NativeBannerAds.
	*/
	protected static NativeBannerAds instance;

    /*
        You should call this static method at first to initialize the instance.
        Then use 'getInstance()' without context variable.
    */
	public static NativeBannerAds getInstance(Context context) {
		// Only the first call's context is used; contexts passed in later calls are ignored once
		// the instance exists.
		if (instance == null) {
			instance = new NativeBannerAds(context);
		}
		return instance;
	}
	
	/*
	    You should call 'getInstance(context)' at first.
	*/
	public static NativeBannerAds getInstance() {
		// Returns null, after logging an error, until getInstance(context) has created the
		// instance.
		if(instance == null){
			Log.e("NativeBannerAds", "The instance is null,You should call " +
					"'NativeBannerAds.getInstance(context)' to initialize frist!");
		}
		return instance;
	}
	
	public boolean isAutoShow() {
		return this.isAutoShow;
	}

	
	/*
 * Callback when an ad is successfully loaded.
 */
	@Override
	public void onAdLoaded(int position) {
		if(isDebug) {
			Log.i(this.getClass().getName(), "JavaLog onNativeBannerAdLoaded.");
		}

		isAdsLoaded = true;
		if(nativeAdsListener != null) {
			nativeAdsListener.onNativeLoaded();
		}
		callbackAdsAnalyticsLoaded();
		if(isAutoShow) {
			show();
		}
	}
	
	/*
 * Callback when an ad has been removed.
 */
	@Override
	public void onAdRemoved(int position) {
		// After a removal, the next show() preloads instead of displaying.
		isAdsLoaded = false;
	}

	/*
	 * 参数说明
	 * kLayoutTopLeft:    左上
	 * kLayoutTopCenter:  上中
	 * kLayoutTopRight:   右上
	 * kLayoutCenterLeft:   左
	 * kLayoutCenter:       中
	 * kLayoutCenterRight:  右
	 * kLayoutBottomLeft:   左下
	 * kLayoutBottomCenter: 下中
	 * kLayoutBottomRight:  右下
	 */
	public final static class LAYOUT_TYPE {
		public final static int kLayoutTopLeft = 0xA0;
		public final static int kLayoutTopCenter = 0xA1;
		public final static int kLayoutTopRight = 0xA2;
		public final static int kLayoutCenterLeft = 0xA3;
		public final static int kLayoutCenter = 0xA4;
		public final static int kLayoutCenterRight = 0xA5;
		public final static int kLayoutBottomLeft = 0xA6;
		public final static int kLayoutBottomCenter = 0xA7;
		public final static int kLayoutBottomRight = 0xA8;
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
 * 广告请求结果分析
 */
	private void callbackAdsAnalyticsPreload() {
		if (adsAnalyticsListener != null) {
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("Category",      "ads");
			tmpMap.put("Action",        "request");
			tmpMap.put("Label",         "native");
			adsAnalyticsListener.onAdsAnalytics(tmpMap);
		}
	}

	private void callbackAdsAnalyticsLoaded() {
		if (adsAnalyticsListener != null) {
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("Category",      "ads");
			tmpMap.put("Action",        "load");
			tmpMap.put("Label",         "native");
			adsAnalyticsListener.onAdsAnalytics(tmpMap);
		}

	}


	private void callbackAdsAnalyticsExpanded() {
		if (adsAnalyticsListener != null) {
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("Category",      "ads");
			tmpMap.put("Action",        "impression");
			tmpMap.put("Label",         "native");
			adsAnalyticsListener.onAdsAnalytics(tmpMap);
		}
	}

}
