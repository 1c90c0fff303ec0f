// Stand-in for the Google Mobile Ads SDK's banner size.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * BANNER keeps only a height of 50, with no width, unlike the SDK's banner of 320 by 50 dp.
	 */
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
