/*
 * Stand-in for the Fyber SDK's ad formats (ad services are not rebuilt here).
 */
package com.fyber.ads;

public enum AdFormat {
	REWARDED_VIDEO
}
