/*
 * Wraps one admob InterstitialAd for MainActivity, together with the listener that reacts to its
 * load, failure and close. load sets the flags that the listener reads later: an ad that is not
 * preload-only, or an exit ad, shows as soon as it arrives. A preloaded content ad waits until
 * show is called on interstitialAd. An exit ad that closes or fails hands over to the activity's
 * exit dialog. destroy removes the listener so callbacks stop reaching the activity.
 */
package com.quanomex.football.tactics1434451754;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds one admob interstitial of MainActivity, for content or exit ads.
 */
public class AdmobInterstitial {

	/**
	 * Created on the first load and reused by every later load.
	 */
	public InterstitialAd interstitialAd;
	public boolean loadCompleted = false;
	public boolean exitRequested = false;
	public boolean showWhenLoaded = false;

	// Requests an ad: preloadOnly keeps it until it is asked for, exitAd shows it as the exit ad
	public void load(final MainActivity activity, String adUnitId, boolean preloadOnly, boolean exitAd) {
		// Both flags are set before loadAd so that the callbacks of this request see them.
		showWhenLoaded = !preloadOnly;
		exitRequested = exitAd;
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(activity);
		} // end if
		interstitialAd.setAdUnitId(adUnitId);
		// Each load installs a new listener that replaces the previous one and holds this call's
		// activity.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				loadCompleted = true;
				// An exit ad shows on arrival even when it was requested as preload-only.
				if (showWhenLoaded || exitRequested) {
					interstitialAd.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Set on failure as well, so loadCompleted means that the request has finished,
				// not that an ad is ready.
				loadCompleted = true;
				if (exitRequested) {
					activity.showExitDialog(); //close after this
				}
			}

			@Override
			public void onAdClosed() {
				if (exitRequested) {
					activity.showExitDialog(); //close after this
				}
			}
		});
		// Reset just before the request so that a true value from an earlier request does not
		// carry over.
		loadCompleted = false;
		interstitialAd.loadAd(new AdRequest.Builder().build());
	} // end load

	// Drops the listener so that nothing reaches a destroyed activity
	public void destroy() {
		if (interstitialAd != null) {
			interstitialAd.setAdListener(null);
		}
	} // end destroy
}
