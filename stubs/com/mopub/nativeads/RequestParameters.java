/*
 * Stand-in for MoPub's ad request parameters (ad services are not rebuilt here): the stand-in
 * adapter loads the same empty ad row whatever is asked for, so nothing is kept.
 */
package com.mopub.nativeads;

import android.location.Location;

import java.util.EnumSet;

public class RequestParameters {
	public enum NativeAdAsset {
		TITLE,
		TEXT,
		ICON_IMAGE,
		MAIN_IMAGE,
		CALL_TO_ACTION_TEXT
	}

	public static class Builder {
		public Builder location(Location location) {
			return this;
		}

		public Builder keywords(String keywords) {
			return this;
		}

		public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
			return this;
		}

		public RequestParameters build() {
			return new RequestParameters();
		}
	}
}
