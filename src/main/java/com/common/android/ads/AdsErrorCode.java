/*
 * Reasons a crosspromotion load failed, passed to onCrosspromoFailed.
 */
package com.common.android.ads;

/*
    Why an ad failed to load.
*/
public enum AdsErrorCode {
	NO_FILL,
	NETWORK_TIMEOUT,
	SERVER_ERROR,
	UNSPECIFIED
}
