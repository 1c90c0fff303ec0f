// Stand-in for the MoPub SDK's error code type.
package com.mopub.mobileads;

public enum x {
	/**
	 * Only this one code exists here, out of MoPub's many error codes.
	 */
	MISSING_AD_UNIT_ID
}
