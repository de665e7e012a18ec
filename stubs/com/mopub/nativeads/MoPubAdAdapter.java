/*
 * Stand-in for MoPub's native ad adapter (ad services are not rebuilt here): it serves no real
 * ads. loadAds places one empty ad row, rendered from the renderer's ViewBinder layout, at the
 * positioning's fixed position among the rows of the app's adapter.
 */
package com.mopub.nativeads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

public class MoPubAdAdapter extends BaseAdapter {
	private final Activity activity;
	private final Adapter adapter;
	private final int fixedPosition;
	private MoPubNativeAdLoadedListener listener;
	private MoPubStaticNativeAdRenderer renderer;
	private int adPosition = -1;

	public MoPubAdAdapter(Activity activity, Adapter adapter,
			MoPubNativeAdPositioning.MoPubClientPositioning positioning) {
		this.activity = activity;
		this.adapter = adapter;
		this.fixedPosition = positioning.fixedPosition;
	}

	public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
		this.listener = listener;
	}

	public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * requestParameters is ignored here, while MoPub sends them with its ad request.
	 */
	public void loadAds(String adUnitId, RequestParameters requestParameters) {
		if (adPosition >= 0) {
			int removed = adPosition;
			adPosition = -1;
			notifyDataSetChanged();
			listener.onAdRemoved(removed);
		}
		if (adUnitId == null || adUnitId.isEmpty()) {
			return;
		}
		// The answer comes later, as a network load's would.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				adPosition = fixedPosition;
				notifyDataSetChanged();
				listener.onAdLoaded(adPosition);
			}
		});
	}

	private boolean isAd(int position) {
		return adPosition >= 0 && position == adPosition;
	}

	private int originalPosition(int position) {
		return adPosition >= 0 && position > adPosition ? position - 1 : position;
	}

	@Override
	public int getCount() {
		return adapter.getCount() + (adPosition >= 0 ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return isAd(position) ? null : adapter.getItem(originalPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return isAd(position) ? -1 : adapter.getItemId(originalPosition(position));
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return isAd(position) ? adapter.getViewTypeCount()
				: adapter.getItemViewType(originalPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isAd(position)) {
			// Returns the layout without filling it in, whereas MoPub binds the ad's title, text
			// and images into it.
			return convertView != null ? convertView : LayoutInflater.from(activity)
					.inflate(renderer.viewBinder.layoutId, parent, false);
		}
		return adapter.getView(originalPosition(position), convertView, parent);
	}
}
