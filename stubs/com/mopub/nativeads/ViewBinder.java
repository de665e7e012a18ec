/*
 * Stand-in for MoPub's ViewBinder (ad services are not rebuilt here): the ad row's layout and
 * the ids of its views.
 */
package com.mopub.nativeads;

public class ViewBinder {
	final int layoutId;
	final int mainImageId;
	final int iconImageId;
	final int titleId;
	final int textId;

	private ViewBinder(Builder builder) {
		this.layoutId = builder.layoutId;
		this.mainImageId = builder.mainImageId;
		this.iconImageId = builder.iconImageId;
		this.titleId = builder.titleId;
		this.textId = builder.textId;
	}

	public static class Builder {
		private final int layoutId;
		private int mainImageId;
		private int iconImageId;
		private int titleId;
		private int textId;

		public Builder(int layoutId) {
			this.layoutId = layoutId;
		}

		public Builder mainImageId(int id) {
			this.mainImageId = id;
			return this;
		}

		public Builder iconImageId(int id) {
			this.iconImageId = id;
			return this;
		}

		public Builder titleId(int id) {
			this.titleId = id;
			return this;
		}

		public Builder textId(int id) {
			this.textId = id;
			return this;
		}

		public ViewBinder build() {
			return new ViewBinder(this);
		}
	}
}
