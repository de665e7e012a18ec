/*
 * Stand-in for MoPub's ad positioning (ad services are not rebuilt here): one fixed position.
 */
package com.mopub.nativeads;

public class MoPubNativeAdPositioning {
	public static class MoPubClientPositioning {
		int fixedPosition;

		public MoPubClientPositioning addFixedPosition(int position) {
			this.fixedPosition = position;
			return this;
		}
	}
}
