/*
 * Drives MainActivity's ad handling through the page bridge and the back key under Robolectric.
 * The tests check which banner view is visible, how content ads are held back after one is shown,
 * how page priorities settle the exit and content networks, and how exit ads lead into the exit
 * dialog. Waits use AppRunner.idle, which moves the main looper's simulated clock, so no test
 * sleeps.
 */
package com.quanomex.football.tactics1434451754;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdsTest extends AppRunner {

	@Test
	public void bannersFollowThePage() {
		MainActivity activity = launch();
		LinearLayout mainView = activity.findViewById(R.id.mainView);
		// The test expects the admob banner to be added as the last child of mainView.
		bridge(activity).adsSetBannerNetwork("admob");
		View admob = mainView.getChildAt(mainView.getChildCount() - 1);
		assertTrue(admob instanceof AdView);
		assertEquals(View.VISIBLE, admob.getVisibility());

		// Switching networks hides the earlier banner view instead of removing it, and shows the
		// mopub adview from the layout.
		bridge(activity).adsSetBannerNetwork("mopub");
		assertEquals(View.GONE, admob.getVisibility());
		assertEquals(View.VISIBLE, visibility(activity, R.id.adview));

		// The startapp banner is also added at the end of mainView.
		bridge(activity).adsSetBannerNetwork("startapp");
		assertEquals(View.GONE, visibility(activity, R.id.adview));
		View startapp = mainView.getChildAt(mainView.getChildCount() - 1);
		assertTrue(startapp instanceof Banner);

		bridge(activity).adsSetBannerNetwork("none");
		assertEquals(View.GONE, startapp.getVisibility());
	}

	@Test
	public void contentAdsShowThenHoldForTheInterval() {
		MainActivity activity = launch();
		bridge(activity).adsPreload();
		// Running the looper delivers the load callback, so isLoaded can turn true.
		idle(0);
		assertTrue(activity.admobInterstitial.interstitialAd.isLoaded());
		// With no argument, adsDisplay shows the preloaded admob ad, and showing it uses it up.
		bridge(activity).adsDisplay();
		assertFalse(activity.admobInterstitial.interstitialAd.isLoaded());

		// A second ad right after the first falls inside the interval, so no mopub interstitial is
		// even created.
		bridge(activity).adsDisplay("mopub");
		assertNull(activity.interstitialMoPub);
		// After 30 simulated seconds the hold is over, and the mopub request is left pending until
		// the looper runs.
		idle(30000);
		bridge(activity).adsDisplay("mopub");
		assertTrue(activity.mopubShowPending);
		idle(0);
		assertFalse(activity.interstitialMoPub.g());

		idle(30000);
		// Another 30 seconds lets a startapp ad through as well.
		bridge(activity).adsDisplay("startapp");
		assertNotNull(activity.startAppController);
	}

	@Test
	public void pageSettingsKeepTheHigherPriority() {
		MainActivity activity = launch();
		// Gives mopub priority 2, and mopub's three ids all become the page's key.
		bridge(activity).adsSetNetworkId("mopub", "page-key", 2);
		assertEquals("page-key", activity.adConfig.mopubExitId);
		bridge(activity).adsSetExit("mopub", true);
		assertEquals("mopub", activity.adConfig.exitNetwork);
		assertNotNull(activity.exitMoPub);
		// The admob request does not displace mopub, which the page ranked earlier with priority
		// 2.
		bridge(activity).adsSetExit("admob", false);
		assertEquals("mopub", activity.adConfig.exitNetwork);

		bridge(activity).adsSetCloseContent("startapp");
		assertEquals("startapp", activity.adConfig.contentNetwork);
		// Without an argument, adsSetCloseContent leaves the content network as it was.
		bridge(activity).adsSetCloseContent();
		assertEquals("startapp", activity.adConfig.contentNetwork);
	}

	/**
	 * Presses back, runs the looper, and returns the latest dialog the shadow recorded, which can
	 * be an older one if no new dialog opened.
	 */
	private AlertDialog backToExit(MainActivity activity) {
		activity.onBackPressed();
		idle(0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void exitShowsTheAdThenTheDialog() {
		MainActivity activity = launch();
		// Three seconds let the default exit ad finish preloading.
		idle(3000);
		AlertDialog dialog = backToExit(activity);
		// The exit ad no longer counts as loaded because back showed it before the dialog.
		assertFalse(activity.admobExitInterstitial.interstitialAd.isLoaded());
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
		// The negative button closes the dialog and keeps the app open.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);

		// the exit ad is spent: the dialog alone
		dialog = backToExit(activity);
		assertTrue(dialog.isShowing());
		// The positive button finishes the activity.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitBranchesOfEachNetwork() throws InterruptedException {
		MainActivity mopub = launch();
		// the page calls from its own thread; the ad loads on the main thread
		MainActivity.JsBridge page = bridge(mopub);
		// join makes sure the bridge call has returned before the asserts run.
		Thread pageThread = new Thread(() -> page.adsSetExit("mopub", true));
		pageThread.start();
		pageThread.join();
		// The exit ad is still missing because the bridge only posted its creation to the main
		// looper, which runs it at the next idle.
		assertNull(mopub.exitMoPub);
		idle(0);
		assertTrue(backToExit(mopub).isShowing());
		assertFalse(mopub.exitMoPub.g());

		// an exit ad that fails to load falls back to the dialog
		MainActivity failing = launch();
		// An empty admob key makes the exit ad fail to load here, which leads to the dialog.
		bridge(failing).adsSetNetworkId("admob", "", 1);
		idle(3000);
		// Reset so that the dialog found next is the one this back press opens.
		ShadowAlertDialog.reset();
		assertTrue(backToExit(failing).isShowing());

		MainActivity leadbolt = launch();
		// With leadbolt as the exit network, back finishes at once without a dialog.
		bridge(leadbolt).adsSetExit("leadbolt", false);
		leadbolt.onBackPressed();
		assertTrue(leadbolt.isFinishing());

		MainActivity withBack = launch();
		// Choosing mopub and then none leaves the mopub adview hidden; cancelling the exit dialog
		// is expected to make it visible again.
		bridge(withBack).adsSetBannerNetwork("mopub");
		bridge(withBack).adsSetBannerNetwork("none");
		bridge(withBack).adsSetExit("leadbolthtml", false);
		withBack.exitPending = true;
		AlertDialog dialog = backToExit(withBack);
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, visibility(withBack, R.id.adview));

		MainActivity exit = launch();
		// Clicks the button labelled Exit inside frameLayoutExit, which finishes the activity.
		click(exit.findViewById(R.id.frameLayoutExit), "Exit");
		assertTrue(exit.isFinishing());
	}

	@Test
	public void backThroughHistoryShowsContentAdsAtFirstAndCadency() {
		MainActivity activity = launch();
		// An interval of 0 leaves the back count alone to decide when content ads appear.
		activity.adConfig.adsInterval = 0;
		// Each back press then goes back in the page's history instead of exiting.
		shadowOf(web(activity)).setCanGoBack(true);
		StringBuilder ads = new StringBuilder();
		for (int back = 1; back <= 6; back++) {
			// Clearing the field after an ad was shown makes a "-" mean that this back press
			// created no ad.
			if (activity.admobInterstitial != null && !activity.admobInterstitial.interstitialAd.isLoaded()) {
				activity.admobInterstitial = null;
			}
			assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			idle(0);
			// "P" means an ad loaded but not shown, "S" an ad shown, and "-" no ad.
			ads.append(activity.admobInterstitial == null ? "-" : activity.admobInterstitial.interstitialAd.isLoaded() ? "P" : "S");
		}
		// shown at the first (2nd) back, then at every third back since the last ad, preloaded one back before
		assertEquals("-S-PS-", ads.toString());
		// All six presses went back in history, including those that also showed an ad.
		assertEquals(6, shadowOf(web(activity)).getGoBackInvocations());
	}
}
