/*
 * Checks what a fresh launch does: the page URL it loads with language, OS release, connection,
 * package, operator codes and install id; the loading page; the default banner and exit ad three
 * seconds later; the no-network message; the ad targeting text; the rate prompt on the third
 * launch; and the teardown of ads on destroy.
 */
package com.quanomex.football.tactics1434451754;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Locale;

public class LaunchTest extends AppRunner {

	private Context context() {
		// One application object serves every launch in a test, so shadow settings made on its
		// services apply to the next launch.
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void launchLoadsTheMainPageWithTheBridgeThenTheDefaultAds() {
		// With operator "20801" the URL is expected to carry mcc=208 and mnc=1: the first three
		// digits form the MCC, and the rest is read as a number, so "01" becomes 1.
		shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("20801");
		MainActivity activity = launch();

		String url = loadedUrl(activity);
		// Only the start of the URL is compared, because the install id at the end is random.
		assertTrue(url, url.startsWith("http://localhost/tactics/index.html?lang=" + Locale.getDefault().getLanguage()
				+ "&v=1&sdk=" + Build.VERSION.RELEASE + "&framework=1&ytube=1&otube=1&wifi=no"
				+ "&package=com.quanomex.football.tactics1434451754&mcc=208&mnc=1&install="));
		assertNotNull(bridge(activity));
		assertEquals("file:///android_asset/loading.html", shadowOf((WebView) activity.findViewById(R.id.loadingWebview)).getLastLoadedUrl());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		LinearLayout mainView = activity.findViewById(R.id.mainView);
		int views = mainView.getChildCount();
		// After three seconds exactly one view, an admob banner, has been added to mainView.
		idle(3000);
		assertEquals(views + 1, mainView.getChildCount());
		assertTrue(mainView.getChildAt(views) instanceof AdView);
		assertTrue(activity.admobExitInterstitial.interstitialAd.isLoaded());

		// the install id stays the same on the next launch
		String install = url.substring(url.indexOf("&install="));
		assertTrue(loadedUrl(launch()).endsWith(install));
	}

	@Test
	public void withoutNetworkTheMessageShowsAndNothingLoads() {
		// A null active network stands for having no connection at all.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = launch();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.internetConnection), shadowOf(dialog).getMessage().toString());
		assertNull(loadedUrl(activity));

		// back then asks to exit
		ShadowAlertDialog.reset();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onBackPressed();
		idle(0);
		assertEquals(activity.getString(R.string.areYouSure), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void targetingFollowsWifiOperatorAndPageKeywords() {
		ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A three-digit operator has no MNC, and the targeting text is expected to show mnc:999
		// for it.
		shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("208");
		MainActivity activity = launch();

		// Page keywords are appended as given, leading comma included, after the wifi, package,
		// mcc and mnc entries.
		bridge(activity).adsSetKeywords(",team:blue");
		assertEquals("wifi:yes,package:com.quanomex.football.tactics1434451754,mcc:208,mnc:999,team:blue", activity.targetingInfo);
	}

	@Test
	public void ratePromptShowsOnceTheLaunchesAreReached() {
		launch();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// No prompt on the first two launches; the third launch shows the rate dialog.
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Rate Football Tactics", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void destroyEndsBannersAndInterstitials() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		bridge(activity).adsSetBannerNetwork("mopub");
		bridge(activity).adsPreload("mopub");
		// Pausing and resuming, then running the looper, lets the preloaded mopub interstitial
		// load.
		controller.pause().resume();
		idle(0);
		assertTrue(activity.interstitialMoPub.g());

		// The full teardown is expected to end the interstitial and leave the mopub banner empty.
		controller.pause().stop().destroy();
		assertFalse(activity.interstitialMoPub.g());
		assertEquals("", ((MoPubView) activity.findViewById(R.id.adview)).getText().toString());
	}
}
