/*
 * Stand-in for MoPub's ViewBinder (ad services are not rebuilt here): it keeps the ad row's
 * layout; the stand-in fills no views, so their ids are not kept.
 */
package com.mopub.nativeads;

public class ViewBinder {
	final int layoutId;

	private ViewBinder(int layoutId) {
		this.layoutId = layoutId;
	}

	public static class Builder {
		private final int layoutId;

		public Builder(int layoutId) {
			this.layoutId = layoutId;
		}

		public Builder mainImageId(int id) {
			return this;
		}

		public Builder iconImageId(int id) {
			return this;
		}

		public Builder titleId(int id) {
			return this;
		}

		public Builder textId(int id) {
			return this;
		}

		public ViewBinder build() {
			return new ViewBinder(layoutId);
		}
	}
}
