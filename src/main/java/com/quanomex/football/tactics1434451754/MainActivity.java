/*
 * Hosts a web app in a WebView and runs ad display around it, with the page and the activity
 * talking through the JsBridge object exposed to scripts as "Android". onCreate builds the start
 * URL from language, version, targeting and install parameters, shows a local loading page and
 * then the main page, and schedules the default banner and exit ads. Page scripts then choose
 * banner, content and exit networks, preload or show interstitials, share, rate and play videos.
 * The fields bannerNetwork, contentNetwork and exitNetwork record which network is loaded for each
 * slot, while adsReady, exitPending and the click counters decide when showAdNetwork may act. Back
 * presses close fullscreen video first, then walk web history, and only then reach an exit ad or a
 * confirmation dialog.
 */
package com.quanomex.football.tactics1434451754;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.a.a.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.x;
import com.mopub.mobileads.y;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Main Activity of the Application. It also listens to MoPub interstitial events so that
 * an exit interstitial can be shown when the user presses back.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity implements y.a {

	/**
	 * Set once in onCreate by a case-insensitive comparison of the "debug" string resource with
	 * "true".
	 */
	boolean debugMode;
	private WebView webViewLoadingScreen;
	private WebView mainWebView;
	private WebSettings webSettings;
	/**
	 * Script URL injected into every valid page once it finishes loading; while it is empty,
	 * PageResultClient neither injects a script nor switches to the loading screen. Page scripts
	 * can replace it through setPostloadScriptURL.
	 */
	String postLoadScript;
	/**
	 * Starts true, so the first tap in btnSearch calls showMenu() and the next one calls
	 * hideMenu().
	 */
	boolean menuVisible = true;
	/**
	 * Written in onPageStarted, and only when a post-load script is set and the URL is valid.
	 */
	String lastPageUrl = "";
	/**
	 * These five fields hold the fullscreen video state; VideoChromeClient.onShowCustomView fills
	 * them, and onBackPressed or onHideCustomView clears them.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback;

	private View customView;
	private FrameLayout fullscreenContainer;
	private LinearLayout mainLayout;
	private VideoView videoView;

	/**
	 * SDKs codes by name:
	 *
	 * mopub
	 * leadbolt
	 * mobilecore
	 * startapp
	 * admob
	 */

	public String bannerNetwork = "";
	/**
	 * Name of the network whose interstitial is loaded for the content or exit slot, or empty for
	 * none. loadAdNetwork returns early when the name already matches, and showAdNetwork empties
	 * it after a show so the next request loads again.
	 */
	public String contentNetwork = "";
	public String exitNetwork   = "";
	/**
	 * Final start URL built in onCreate; btnPictures overwrites it with the send URL.
	 */
	String currentUrl;
	/**
	 * Comma-separated key:value pairs from buildTargeting, for example
	 * "wifi:no,package:p,mcc:123,mnc:45". onCreate turns each "," into "&" and each ":" into "=",
	 * which gives "wifi=no&package=p&mcc=123&mnc=45".
	 */
	public String targetingInfo = "";
	/**
	 * Appended by buildTargeting straight after the last pair, with no comma added.
	 */
	public String extraKeywords = "";

	/**
	 * Set when a back press starts an exit ad. Callbacks c, a and d read it, and showExitDialog,
	 * showExitDialogWithBack and the rating dialog's Later button clear it.
	 */
	public boolean exitPending            = false;
	/**
	 * Set when a content show is asked for before g() reports ready, so that the a(y) callback
	 * shows the ad once it fires.
	 */
	public boolean mopubShowPending       = false;
	/**
	 * Read in a(y) together with exitPending; no method of this class assigns it.
	 */
	public boolean exitMopubPending       = false;
	/**
	 * Failure flags set in a(y, x); interstitialFailed makes the next content show request call
	 * f() on the instance.
	 */
	public boolean exitMopubFailed        = false;
	public boolean interstitialFailed     = false;
	/**
	 * Network to show after a content event; the places that consume it call showAdNetwork and
	 * then reset it to empty.
	 */
	public String pendingContentNetwork   = "";
	/**
	 * Ads Control variables
	 */

	//this controls ads injected after a return page or in settings web page.
	private boolean adsContentEnabled = false;
	/**
	 * contentClickCount counts video closes and plays, and backClickCount counts back navigations
	 * in web history; showAdNetwork resets both to 0 whenever it gets past the adsReady check.
	 */
	private int contentClickCount = 0;
	private int backClickCount    = 0;
	/**
	 * Read from resources only when adsContentEnabled is set. A cadency of 0 turns off periodic
	 * ads, and each "first" value is a one-time trigger count that becomes 0 once used.
	 */
	private int adsAfterContentCadency;
	private int adsAfterContentFirst;
	private int adsAfterBackCadency;
	private int adsAfterBackFirst;
	// arguments of AdmobInterstitial.load: preloadOnly or showOnLoad, then exitAd or contentAd
	static boolean preloadOnly = true;
	static boolean showOnLoad = false;
	static boolean exitAd = true;
	static boolean contentAd = false;

	public AdConfig adConfig;
	MoPubController mopubController;
	StartAppController startAppController;
	AdView admobBanner;
	public AdmobInterstitial admobInterstitial;
	public AdmobInterstitial admobExitInterstitial;
	private MoPubView mopubBanner;

	/**
	 * interstitialMoPub is replaced on every normal-scope load, while exitMoPub is created once
	 * and then reused.
	 */
	y interstitialMoPub;
	y exitMoPub;
	/**
	 * False for adConfig.adsInterval milliseconds after each show; meanwhile showAdNetwork only
	 * sends exit requests to the exit dialog, and onBackPressed skips the exit-ad path.
	 */
	private boolean adsReady = true;
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * The activity itself, assigned in onCreate before the network check; dialog listeners,
	 * JsBridge and StartAppController read it.
	 */
	Context context;
	ProgressBar progressBarTop;

	ProgressBar progressBarHorizontal;


	@Override
	public void onCreate(Bundle savedInstanceState)   {
		super.onCreate(savedInstanceState);
		// Must run before anything else here reads debugMode.
		debugMode  = getString(R.string.debug).equalsIgnoreCase("true");

		//getting post load script url
		postLoadScript = getString(R.string.postLoadScript);

		// This block runs on every creation, fresh or restored, so the ad config and the
		// controllers are rebuilt each time.
		if (savedInstanceState == null || savedInstanceState != null)  {
			// Normal opening with ad config init
			adConfig = new AdConfig();
			adConfig.load(MainActivity.this);
			mopubController   = new MoPubController();


			// The layout is picked by name from the defaultLayout resource and resolved with
			// getIdentifier. requestWindowFeature has to come before setContentView, or the
			// platform throws.
			String layName = getString(R.string.defaultLayout);


			requestWindowFeature(Window.FEATURE_LEFT_ICON);
			// Loading the Main layout of the activity
			setContentView(getResources().getIdentifier(layName, "layout", getPackageName()));
			// The left icon can only be set after setContentView has installed the window decor.
			setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,                R.drawable.ic_launcher);
			context = this;

			try {
				// Checking internet availability
				if (!isNetworkAvailable())  			{
					DialogHelper.showMessage(context, "", getString(R.string.internetConnection));
					return;
				}else { //show desired default ads until proper ads are loaded
					// The resource holds seconds; "3" gives 3000 ms. With "0", loadAdsAfterDelay
					// loads the banner at once and preloads the exit ad after 5000 ms.
					loadAdsAfterDelay(Integer.valueOf(getString(R.string.secondsToLoadDefaultAds)) * 1000);
				}
				String domain  = getString(R.string.domain);
				String subDir  = getString(R.string.subDir);
				// A NameNotFoundException here falls into the catch below.
				int versionCode = getPackageManager().getPackageInfo(getPackageName(),         0).versionCode;

				final String webExtrasUrl = getString(R.string.webExtrasUrl);

				String params;
				// A non-empty forceLanguage resource overrides the device language. Both branches
				// build the same base URL from the webUrl format with domain and subDir.
				if (getString(R.string.forceLanguage).length() > 0)  	{
					currentUrl = getString(R.string.webUrl, domain, subDir);
					params = "lang=" + getString(R.string.forceLanguage) + "&v=" +                 versionCode;
				}  else  			{currentUrl = getString(R.string.webUrl, domain, subDir);                 params = "lang=" + Locale.getDefault().getLanguage() +                 "&v=" + versionCode;
				}

				// After these steps params looks like
				// "lang=en&v=12&sdk=<release>&framework=<version>&ytube=1&otube=1", and the
				// targeting pairs follow.
				params = params + "&sdk=" + Build.VERSION.RELEASE;
				params = params + "&framework=" + getString(R.string.frameworkVersion);

				params = params + "&ytube=1";
				params = params + "&otube=1";

				//Time to attach keywords for ads
				if (targetingInfo.length() == 0)  			{
					buildTargeting();
				}

				params = params + "&" +             targetingInfo.replace(",", "&").replace(":", "=");

				// A non-empty webExtrasUrl goes in front, so its text opens the query string.
				if (!webExtrasUrl.isEmpty())  			{
					params = webExtrasUrl + "&" + params;
				}

				//now lets pass in unique code for the installation
				params = params + "&install=" + new InstallTracker().getInstallId(this);

				// A base without "?" gets "?" and then params; a base that already has a query
				// gets "&" and then params.
				if (!currentUrl.contains("?"))  			{
					currentUrl = currentUrl + "?";

					currentUrl = currentUrl + params;
				}  else  			{
					currentUrl = currentUrl + "&" + params;
				}

				//Loading web pages
				loadLoadingPage();
				// loadMainPage assigns mainWebView, so the user-agent step below must come after
				// this call.
				loadMainPage(currentUrl);
				String defaultUA = getString(R.string.defaultUserAgent);
				if (defaultUA.length() > 0) {
					mainWebView.getSettings().setUserAgentString(defaultUA);
				}

				//If there is an ad code specified on successfull install, then lets run that as first ad call
				if ((adConfig.firstAdNetwork != null) && (adConfig.firstAdNetwork.length()             > 0)) {
					// A network named in the config is shown at once as a normal-scope ad.
					showAdNetwork(adConfig.firstAdNetwork, "normal");
				} // end if

			} // end try block
			catch (Exception e) {
				// Any exception in URL building or page setup shows a generic message, and
				// execution then goes on past the catch.
				DialogHelper.showMessage(context, "Ooops!", "Something failed. Please restart the application.");
			} // end catch block


			// Must be found before VideoChromeClient starts reporting progress into it.
			progressBarHorizontal = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
			mainWebView.setWebChromeClient(new VideoChromeClient());

			// Content-ad counters are only configured when the resource is exactly "1"; otherwise
			// they stay 0 and every counting branch is skipped.
			adsContentEnabled = getString(R.string.adsContentSet).equals("1");
			if (adsContentEnabled) {
				adsAfterContentFirst = Integer.parseInt(getString(R.string.adsAftercontentFirst));
				adsAfterContentCadency = Integer.parseInt(getString(R.string.adsAftercontentCadency));
				adsAfterBackFirst = Integer.parseInt(getString(R.string.adsAfterbackFirst));
				adsAfterBackCadency = Integer.parseInt(getString(R.string.adsAfterbackCadency));
			} //end if


			// The buttons carry null listeners; the builder is handed to the rating helper below.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this)     .setMessage(getString(R.string.myCustomMessage))      .setIcon(R.drawable.ic_launcher)     .setTitle(getString(R.string.voteTitleMessage))       .setPositiveButton(getString(R.string.positiveButton), null)     .setNegativeButton(getString(R.string.negativeButton), null)     .setNeutralButton(getString(R.string.neutralButton), null);

			// Parsed outside the try block, so a non-numeric value propagates out of onCreate.
			int launchesToFirstAppRate = Integer.parseInt(getString(R.string.launchesToFirstAppRate));


			// App rating dialog shown after the configured number of launches
			new com.a.a.a(this)                 .a(dialog)                 .b(0L)                 .a(launchesToFirstAppRate)                 .a();


		}
	}

	/**
	 * Preloads an interstitial for networkType in the "exit" scope, or in the normal scope for any
	 * other scope string, and records the name so repeated calls return early. A name that matches
	 * no branch records nothing, so it is retried on the next call.
	 */
	public void loadAdNetwork(String networkType, String adsScope) {
		//now load this using the right network api

		if (adsScope.equals("exit")) {
			// The duplicate guard compares against the slot the scope writes to.
			if (exitNetwork.equals(networkType)) {
				return; // we have already loaded this network
			}
		} else {
			if (contentNetwork.equals(networkType)) {
				return; // we have already loaded this network
			}
		}

		// Returns without recording, so a later real network for the same slot still loads.
		if (networkType.equals(("just_a_dummy_network"))) {
			return; //do nothing, we need a network
		} // end if

		if (networkType.equals("admob")) {

			// One AdmobInterstitial object per slot is kept and reloaded, using the preload-only
			// and content flags.
			if (adsScope.equals("exit")) {
				// we show exit ads when user tries to exit or click back button
				if (admobExitInterstitial == null) {
					admobExitInterstitial = new AdmobInterstitial();
				} // end if

				admobExitInterstitial.load(this, adConfig.admobExitId,                       preloadOnly, contentAd);
				exitNetwork = "admob";

			} else {
				if (admobInterstitial == null) {
					admobInterstitial = new AdmobInterstitial();
				} // end if

				admobInterstitial.load(this, adConfig.admobInterstitialId,                       preloadOnly, contentAd);
				contentNetwork = "admob";
			}
		} // end if
		else if (networkType.equals("startapp")) {
			// The controller constructor initialises the SDK; the StartApp ad itself is only
			// loaded when showAdNetwork shows it.
			if (startAppController == null) {
				startAppController = new StartAppController();
			} // end if

			if (adsScope.equals("exit")) {
				exitNetwork = "startapp";
			} else {
				contentNetwork = "startapp";
			} // end else

		} // end else if
		else if (networkType.equals("mopub")) {
			if (adsScope.equals("exit")) {
				// Targeting, the listener (this) and e() are applied on every call, including to a
				// reused exit instance.
				if (exitMoPub == null) {
					exitMoPub = new y(MainActivity.this,                           adConfig.mopubExitId);
				} // end if
				exitMoPub.a(targetingInfo);
				exitMoPub.a(this);
				exitMoPub.e();
				exitNetwork = "mopub";
			} else {
				// A fresh instance replaces any previous content instance, so listener callbacks
				// for the old one no longer match interstitialMoPub.
				interstitialMoPub = new y(MainActivity.this,                       adConfig.mopubInterstitialId);
				interstitialMoPub.a(targetingInfo);
				interstitialMoPub.a(this);
				interstitialMoPub.e();
				contentNetwork = "mopub";
			}
		} // end else if
		else if (networkType.equals("leadbolt")) {
			// Records the name only; this branch makes no SDK call.
			contentNetwork = "leadbolt";
			if (adsScope.equals("exit")) {
				exitNetwork = "leadbolt";
			}
			else {
				contentNetwork = "leadbolt";
			}

		} // end else if
	} // end loadAdNetwork

	/**
	 * Loads the given network if needed and shows its ad for the given scope ("normal" or "exit").
	 */
	public void showAdNetwork(String networkType, String adsScope) {


		//while ads are on hold, an exit request falls back to the exit dialog
		if(adConfig != null)
		{
			// While ads are on hold, exit requests get the dialog at once and every other request
			// is dropped, because the block below also needs adsReady.
			if(!adsReady)
			{
				if(adsScope.equals("exit"))
					showExitDialog();
			}
		}

		if (adConfig != null) {
			if (adsReady == true) {
				// Loads the network first unless its name already sits in the slot for this scope.
				if (adsScope.equals("exit")) {
					if (exitNetwork.equals(networkType)) {
						//we have already loaded this, done lets go to show it
					} else {
						//it is not the exit network above, so lets load again
						loadAdNetwork(networkType, "exit");
					} // end else

				} // end if
				else {
					if (contentNetwork.equals(networkType)) {
						//we have already loaded this, done lets go to show it
					} else {
						//this is not the content type network above, so lets load it
						loadAdNetwork(networkType, "normal");
					} // end else

				} // end else

				if (networkType.equals(("just_a_dummy_network"))) {
					//do nothing, we need a network
				} // end if
				else
				{
					if (networkType.equals("admob")) {

						if (adsScope.equals("exit")) {
							// Shows the exit ad if it is loaded; if a load is still running, marks
							// exitRequested on the object; if the load finished without an ad,
							// starts a new load with showOnLoad. The object exists here because
							// loadAdNetwork above creates it unless the name was already recorded.
							if (admobExitInterstitial.interstitialAd.isLoaded()) {
								admobExitInterstitial.interstitialAd.show();
							} else if (!admobExitInterstitial.loadCompleted) {
								admobExitInterstitial.exitRequested = true;
							} else {
								admobExitInterstitial.load(this, adConfig.admobInterstitialId,                                   showOnLoad, exitAd);
							}

							// Emptying the slot sends the next exit request back through
							// loadAdNetwork.
							exitNetwork = "";

						} // end if
						else {

							// Same three-way choice as the exit case, using showWhenLoaded for a
							// load still running.
							if (admobInterstitial.interstitialAd.isLoaded()) {
								admobInterstitial.interstitialAd.show();
							} else if (!admobInterstitial.loadCompleted) {
								admobInterstitial.showWhenLoaded = true;
							} else {
								admobInterstitial.load(this, adConfig.admobInterstitialId,                                   showOnLoad, contentAd);
							}

							contentNetwork = "";
						} // end else


					} // end if
					else if (networkType.equals("mopub")) {

						// In the exit scope this only empties the slot; the exit instance is shown
						// from onBackPressed or from the a(y) callback.
						if (adsScope.equals("exit")) {

							exitNetwork = "";

						} // end if
						else {

							// When g() is true the ad is shown through i() and both flags are
							// cleared. Otherwise mopubShowPending lets a(y) show it later, and
							// after a recorded failure f() is called on the instance.
							if (interstitialMoPub.g()) {
								interstitialMoPub.i();
								mopubShowPending = false;
								interstitialFailed = false;

							} else {
								mopubShowPending = true;
								if (interstitialFailed) {
									interstitialMoPub.f();
								} // end if

							}

							contentNetwork = "";
						} // end else

					} // end else if
					else if (networkType.equals("startapp")) {
						// Shows the current ad and starts loading the next one straight away; the
						// exit scope then also opens the confirmation dialog.
						startAppAd.showAd();
						startAppAd.loadAd();

						if (adsScope.equals("exit")) {
							showExitDialog(); //close after this
						} // end if

					} // end else if
					else if (networkType.equals("leadbolt")) {

					} // end else if
					else {

						// Unknown network names in the exit scope fall back to the plain
						// confirmation dialog.
						if (adsScope.equals("exit")) {
							showExitDialog();

						} // end if

					}

				}

				// The counters are reset after every attempt that passes adsReady, including the
				// dummy network, so cadency counting restarts from here.
				contentClickCount = 0;
				backClickCount = 0;


				//Handler to specify rules for load next Ads
				if (adConfig.adsInterval > 0) {
					// With adsInterval 30000, no further ad is shown for 30 seconds. The Handler
					// binds to the calling thread's looper, which is the main one since bridge
					// calls are posted with runOnUiThread.
					adsReady = false;
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							//Ads may be shown again
							adsReady = true;

						}
					}, adConfig.adsInterval);

				}  // end if
			} // end if


		} // end if

	} // end showAdNetwork


	@Override
	public void onResume() {
		// The StartApp ad object is told about the resume after the platform call.
		super.onResume();
		//this is the startapp listener to use on resume
		startAppAd.onResume();


	} // end onResume


	/**
	 * Empty names are ignored. The stored value is whatever adConfig.selectNetwork returns for the
	 * requested name, 1 and the current value; onBackPressed later reads it.
	 */
	public void setExitNetwork(String networkType) {
		if (adConfig != null && networkType.length() != 0) {
			adConfig.exitNetwork = adConfig.selectNetwork(networkType, 1, adConfig.exitNetwork);
		}


	} // end setExitNetwork

	/**
	 * An empty name is replaced by the current adConfig.contentNetwork before it goes through
	 * selectNetwork.
	 */
	public void setContentNetwork(String networkType) {
		if (networkType.length() == 0) //empty value, lets use the default
		{
			networkType = adConfig.contentNetwork;
		}


		adConfig.contentNetwork = adConfig.selectNetwork(networkType, 1,                     adConfig.contentNetwork);

	}

	/**
	 * Only "leadbolt" finishes the activity; "mobilecore" and every other name return with no
	 * effect.
	 */
	public void closeIfLeadbolt(String networkType) {
		if (networkType.equals("mobilecore")) {

			return;
		} //end if

		if (networkType.equals("leadbolt")) {
			finish();
			return;
		}


	} // end closeIfLeadbolt

	/**
	 * Switches the visible banner: it hides whatever bannerNetwork names, records the new name and
	 * loads the new network's banner into the mainView layout. Requests for the network already
	 * shown return without reloading for admob and mopub.
	 */
	public void setBannerNetwork(String networkType) {

		//yes, here is a possibilty that it is already loaded


		if (adConfig != null) {


			// An empty request while nothing is loaded recurses once with the config default; an
			// empty request while a banner is loaded matches no branch and does nothing.
			if (networkType.length() == 0 &&             bannerNetwork.length() == 0             && adConfig.bannerNetwork.length() > 0) {

				// No one has asked for any content,
				// and also this is most common case that it is the very first call

				setBannerNetwork(adConfig.bannerNetwork);
			} // end if
			else {


				// "none" hides the current banner but leaves bannerNetwork holding its name.
				if (networkType.equals("none")) {
					hideBannerNetwork(bannerNetwork); // hide an existing banner
					return;
				} // end if


				if (networkType.equals(("just_a_dummy_network"))) {
					return; //do nothing, we need a network
				} // end if


				if (networkType.equals("admob")) {

					// Each switch to admob creates a new AdView and appends it to mainView.
					if (!bannerNetwork.equals("admob")) {
						// we load it because it is not already loaded



						hideBannerNetwork(bannerNetwork);

						bannerNetwork = networkType;
						admobBanner = new AdView(this);
						admobBanner.setAdSize(AdSize.BANNER);
						admobBanner.setAdUnitId(adConfig.admobBannerId);
						((LinearLayout)                         findViewById(R.id.mainView)).addView(admobBanner);
						AdRequest adRequest = new      AdRequest.Builder().build();

						admobBanner.loadAd(adRequest);

					} // end if


				} // end if
				else if (networkType.equals("mopub")) {

					// The MoPub view is inflated only once through MoPubController and then found
					// again by id. b() is called after the keywords and ad unit id are set.
					if (!bannerNetwork.equals("mopub")) {
						// we load it because it is not already loaded



						hideBannerNetwork(bannerNetwork);

						//the targeting keywords are needed before loading the mopub banner
						if (targetingInfo.length() == 0) {
							// Keywords must exist before setKeywords below, because MoPub reads
							// them from targetingInfo.
							buildTargeting();
						} // end if

						if(!mopubController.viewAdded)
							mopubController.addMoPubView();


						bannerNetwork = networkType;
						mopubBanner                                 = (MoPubView) findViewById(R.id.adview);
						mopubBanner.setVisibility(View.VISIBLE);
						mopubBanner.setKeywords(targetingInfo);
						mopubBanner.setAdUnitId(adConfig.mopubBannerId);
						mopubBanner.b();
					} // end if

				} // end else if
				else if (networkType.equals("startapp")) {
					// Unlike admob and mopub, this branch hides and records even when startapp is
					// already the current network.
					hideBannerNetwork(bannerNetwork);
					bannerNetwork = networkType;

					if (startAppController == null) {
						startAppController = new StartAppController();
					} // end if

					// showBanner runs whenever bannerLoaded is false and adds a Banner view to
					// mainView.
					if (!startAppController.bannerLoaded) {

						//Load StartApp banner here.
						startAppController.showBanner(this);

					} // end if

				} // end else if
				else if (networkType.equals("leadbolt")) {
					if (!bannerNetwork.equals("leadolt")) {

					} // end if

				} // end else if


			}

		}


	} // end setBannerNetwork

	//hide existing banner ads
	public void hideBannerNetwork(String networkType) {

		// Empty means no banner was ever loaded, so there is nothing to hide.
		if (networkType.length() == 0) {
			return;
		} // end if

		// The AdView is disabled, hidden and destroyed, but stays attached to mainView.
		if (networkType.equals("admob")) {

			admobBanner.setEnabled(false);
			admobBanner.setVisibility(View.GONE);

			admobBanner.destroy();
		} // end if
		else if (networkType.equals("mopub")) {

			// The view is found again by id, then hidden, and c() is called on it.
			mopubBanner = (MoPubView) findViewById(R.id.adview);
			mopubBanner.setVisibility(View.GONE);


			mopubBanner.c();

		} // end if
		else if (networkType.equals("startapp")) {

			//disable startapp banner if already loaded
			if (startAppController != null) {
				// Hides the StartApp banner view that showBanner created.
				startAppController.banner.setVisibility(View.GONE);
			}

			customView = null;
		} // end if

	} // end hideBannerNetwork

	// MoPub interstitial listener callbacks
	@Override
	public void c(y moPubInterstitial) {
		// c clears exitPending without opening any dialog.
		if (exitPending) {

			exitPending = false;

		} // end if
	}

	@Override
	public void a(y moPubInterstitial, x networkError) {

		// a(y, x) opens the exit dialog when an exit is pending (which also clears exitPending),
		// then sets the failure flag of whichever instance matches by reference.
		if (exitPending) {

			showExitDialog(); //close after this
		}


		if (moPubInterstitial == interstitialMoPub) {

			Log.d("myApp",                     "LISTENED: Interstitial Ad Failed to fetch ad or timeout.");
			interstitialFailed = true;
		}

		if (moPubInterstitial == exitMoPub) {

			Log.d("myApp",                     "LISTENED: Exit Ad Failed to fetch ad or timeout.");
			exitMopubFailed = true;

		}

	}

	/**
	 * b has an empty body.
	 */
	@Override
	public void b(y moPubInterstitial) {



	}

	@Override
	public void d(y moPubInterstitial) {
		// d opens the exit dialog while an exit is pending.
		if (exitPending) {

			showExitDialog(); //close after this

		}


	}


	// This is used to load ads after certain delay
	public void loadAdsAfterDelay(final int delay) {

		// With delay 0 the banner is set at once and the exit preload waits 5000 ms; with 3000
		// both happen together after 3 seconds.
		int delayMillis = delay;

		if (delay == 0) {
			setBannerNetwork("");
			delayMillis = 5000;

		} // end if

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (adConfig != null) {
					if (delay != 0) {
						setBannerNetwork("");
					}

				} // end if

				// Only the default exit network is preloaded, and only when no exit network was
				// recorded in the meantime.
				if (exitNetwork.length() == 0) {
					//we haven't set the exit network yet, load the default one for back press
					loadAdNetwork(adConfig.exitNetwork,                                             "exit");
				}
			}
		}, delayMillis);
	} // end loadAdsAfterDelay


	// This method helps in analyzing the networkOperator and setting the targetingInfo
	public void buildTargeting() {
		// Rebuilt from scratch each time, so extraKeywords is added only once.
		targetingInfo = "";

		// The operator string is the MCC followed by the MNC.
		TelephonyManager manager = (TelephonyManager)       getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = manager.getNetworkOperator();

		//wifi state
		ConnectivityManager connManager = (ConnectivityManager)     getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Fails with a NullPointerException if getNetworkInfo returns null for the Wi-Fi type.
		if (mWifi.isConnected()) {
			targetingInfo = targetingInfo + "wifi:yes";
		} else {
			targetingInfo = targetingInfo + "wifi:no";
		}

		//try getting the target package
		targetingInfo = targetingInfo + "," +             "package:" + getApplicationContext().getPackageName();


		// "12345" gives mcc 123 and mnc 45; "123" leaves mnc at 999. parseInt drops leading zeros,
		// so "01" becomes 1.
		if (networkOperator != null &&             networkOperator.length() > 2            ) {
			int mcc = Integer.parseInt(networkOperator.substring(0,                        3));
			int mnc = 999;
			if (networkOperator.length() > 3) {
				mnc = Integer.parseInt(networkOperator.substring(3));
			}

			targetingInfo = targetingInfo + "," + "mcc:" + mcc +             "," + "mnc:" + mnc;
		} // end if

		// The keywords follow the last pair directly, so a value meant as separate pairs needs its
		// own leading comma.
		if (extraKeywords.length() > 0) {
			targetingInfo = targetingInfo + extraKeywords;
		} // end if

	} // end buildTargeting

	/**
	 * Affects later ad loads only; currentUrl was already built in onCreate.
	 */
	public void setKeywords(String newKeywords) {
		extraKeywords = newKeywords;
		buildTargeting();
	}


	@Override
	protected void onDestroy() {
		// Releases every ad object that was created: c() on the MoPub banner, n() on both MoPub
		// interstitials and destroy() on the AdMob objects, before the platform teardown.
		Log.d("App", "OnDestroy Method.");

		// Destroying all banners and interstitials
		if (mopubBanner != null) {
			mopubBanner.c();
		} // end if

		if (interstitialMoPub != null) {
			interstitialMoPub.n();
		} // end if

		if (exitMoPub != null) {
			exitMoPub.n();
		} // end if

		if (admobExitInterstitial != null) {
			admobExitInterstitial.destroy();
		} // end if

		if (admobInterstitial != null) {
			admobInterstitial.destroy();
		} // end if

		if (admobBanner != null) {
			admobBanner.destroy();
		} // end if


		super.onDestroy();
	} // end onDestroy


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Catches back only while the web view has history. It may count and show a content ad,
		// then goes back and consumes the event, so onBackPressed does not run. With cadency 3,
		// first 1 and adsReady true: click 1 shows an ad (count reset to 0, first to 0), click 2
		// gives count 1, click 3 gives count 2 and preloads, click 4 gives count 3 and shows.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mainWebView != null && mainWebView.canGoBack()) {

			if (adsContentEnabled) {
				backClickCount = backClickCount + 1;
				// Zeroing adsAfterBackFirst here keeps the one-time trigger from firing once the
				// periodic one has run.
				if (adsAfterBackCadency != 0 && (backClickCount % adsAfterBackCadency) == 0) {
					//show content ad every n click as per adsAfterBackCadency
					//works if the cadency is set
					pendingContentNetwork = adConfig.contentNetwork;
					showAdNetwork(pendingContentNetwork, "normal");
					adsAfterBackFirst = 0;
				} else if (adsAfterBackFirst == backClickCount) {
					//show once when the first back count is reached
					pendingContentNetwork = adConfig.contentNetwork;
					showAdNetwork(pendingContentNetwork, "normal");
					adsAfterBackFirst = 0;

				} else if (adsAfterBackCadency != 0 &&                        backClickCount % adsAfterBackCadency == adsAfterBackCadency - 1) {
					//load ad one click before it is shown
					//works if the cadency is set
					loadAdNetwork(adConfig.contentNetwork, "normal");
				}
			} //end if
			// Returning true marks the key as handled.
			mainWebView.goBack();
			return true;
		} else {

			// For other keys, and for back with no history, f() is called on a MoPub banner before
			// default handling, which for back leads to onBackPressed.
			if (bannerNetwork.equals("mopub")) {
				mopubBanner.f();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {

		// Order of handling: fullscreen video first, then web history, then the exit flow.
		if (fullscreenContainer != null) {
			// A container without a video is only forgotten.
			if (videoView == null) {
				fullscreenContainer = null;
			} else {

				// Stops and removes the video, reports the hide through the stored callback, and
				// puts the main layout back as the content view.
				videoView.stopPlayback();
				fullscreenContainer.setVisibility(View.GONE);
				videoView.setVisibility(View.GONE);
				fullscreenContainer.removeView(videoView);
				videoView = null;

				fullscreenContainer.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();

				MainActivity.this.setContentView(mainLayout);
				mainLayout.setVisibility(View.VISIBLE);
				fullscreenContainer = null;

				//check here for content ads if enabled
				if (adsContentEnabled) {
					// With cadency 2 and first 0, the second close sets the pending network; the
					// show then resets the count to 0.
					contentClickCount = contentClickCount + 1;
					if (adsAfterContentCadency != 0 &&                       contentClickCount % adsAfterContentCadency == 0) {
						pendingContentNetwork = adConfig.contentNetwork;
					} else if (adsAfterContentFirst == contentClickCount) {
						//show once when the first content count is reached
						pendingContentNetwork = adConfig.contentNetwork;
						adsAfterContentFirst = 0;

					}
				}

				// Any non-empty pending network is shown and then cleared.
				if (pendingContentNetwork.length() > 0) {
					showAdNetwork(pendingContentNetwork, "normal");
					pendingContentNetwork = "";
				}



			}
		} else if (mainWebView != null && mainWebView.canGoBack()) {
			// Only reached when there is no fullscreen container.
			mainWebView.goBack();
		} else {

			// The exit-ad path needs a configured exit network and adsReady; otherwise the plain
			// confirmation dialog opens.
			if (adConfig.exitNetwork.length() > 0 && adsReady == true) {

				//a proper exit network is defined
				if (adConfig.exitNetwork.equals("mobilecore") ||                     adConfig.exitNetwork.equals("leadbolt")                    ) {
					// For "mobilecore" or "leadbolt" the first press sets exitPending and calls
					// closeIfLeadbolt, which finishes only for "leadbolt"; later presses do
					// nothing here.
					if (exitPending == false) {
						exitPending = true;
						closeIfLeadbolt(adConfig.exitNetwork);
					} //exitPending

				} // end if
				else if (exitPending && adConfig.exitNetwork.equals("leadbolthtml")) {
					// "leadbolthtml" gets the three-button dialog once an exit is pending.
					showExitDialogWithBack();
				}

				else if (exitPending == false) {

					// The first press picks the fastest route: a loaded AdMob exit ad is shown
					// directly, a MoPub exit instance whose g() is true is shown through i(), and
					// anything else goes through showAdNetwork's exit path.
					exitPending = true;
					if (adConfig.exitNetwork.equals("admob")) {

						if (admobExitInterstitial != null &&                         admobExitInterstitial.interstitialAd != null &&                             admobExitInterstitial.interstitialAd.isLoaded()                                  ) {
							// exitRequested is set before show().
							admobExitInterstitial.exitRequested = true; //tell the listener that we have requested
							admobExitInterstitial.interstitialAd.show();
						} // end if
						else {
							showAdNetwork(adConfig.exitNetwork, "exit");
						} // end else

					} // end if
					else if (exitMoPub != null && exitMoPub.g()) {
						exitMoPub.i();
					} // end if
					else {
						showAdNetwork(adConfig.exitNetwork, "exit");
					}

					// Clearing the configured exit network makes the next back press fail the
					// length check and get the plain dialog, unless the page sets a new exit
					// network.
					adConfig.exitNetwork = "";


				} // end if
			} // end if
			else //exit default, we don't know what to do really
			{
				// Yes finishes through context; No only dismisses.
				new AlertDialog.Builder(this) .setIcon(android.R.drawable.ic_dialog_alert) .setTitle(getString(R.string.closingActivity))  .setMessage(getString(R.string.areYouSure)) .setPositiveButton(getString(R.string.yesButtonText),                                    new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						((Activity)context).finish();

					}  }) .setNegativeButton(getString(R.string.noButtonText), null) .show();
			} // end else

		}


	} // end onBackPressed

	/**
	 * Clearing exitPending first keeps later ad callbacks from opening the dialog a second time.
	 */
	public void showExitDialog() {
		exitPending = false;
		new AlertDialog.Builder(this) .setIcon(android.R.drawable.ic_dialog_alert) .setTitle(getString(R.string.closingActivity))  .setMessage(getString(R.string.areYouSure)) .setPositiveButton(getString(R.string.yesButtonText),                    new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Activity)context).finish();

			}  }) .setNegativeButton(getString(R.string.noButtonText), null) .show();

	}  // end showExitDialog

	/**
	 * Finishes at once, with no confirmation.
	 */
	public void justExit(View view) {

		finish();

	}


	/**
	 * Yes finishes. The neutral button, labelled with noButtonText, only dismisses. "Back" hides
	 * the exit frame, shows frameLayout1 and restores the banner.
	 */
	public void showExitDialogWithBack() {
		exitPending = false;
		new AlertDialog.Builder(this) .setIcon(android.R.drawable.ic_dialog_alert) .setTitle(getString(R.string.closingActivity))  .setMessage(getString(R.string.areYouSure)) .setPositiveButton(getString(R.string.yesButtonText),                    new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Activity)context).finish();

			}  }) .setNeutralButton(getString(R.string.noButtonText), null) .setNegativeButton("Back", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exitPending = false;

				FrameLayout frameLayoutExit =                        (FrameLayout)findViewById(R.id.frameLayoutExit);
				FrameLayout frameLayout1 =                        (FrameLayout)findViewById(R.id.frameLayout1);

				frameLayoutExit.                                setVisibility(View.GONE);
				String currentBanner = bannerNetwork;
				// Emptying bannerNetwork first makes hideBannerNetwork return at once and stops
				// the admob and mopub branches from treating the banner as already loaded.
				bannerNetwork = "";

				//Now load the banner as it was before
				setBannerNetwork(currentBanner);


				frameLayout1.setVisibility(View.VISIBLE);


			}
		}) .show();
		// End exit dialog

	} // end showExitDialogWithBack

	/**
	 * Tries a fixed table of clock package and activity pairs in order; the first one whose
	 * activity info resolves is launched in a new task. If none resolves, nothing happens.
	 */
	private void addAlarmClock() {

		Intent intent;
		boolean alarmClockFound = false;

		PackageManager pm = getPackageManager();
		intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

		String[][] alarm = {{"HTC", "com.htc.android.worldclock",         "com.htc.android.worldclock.WorldClockTabControl"},                {"Standard", "com.android.deskclock",                    "com.android.deskclock.AlarmClock"},                {"Froyo", "com.google.android.deskclock",                    "com.android.deskclock.DeskClock"},                {"Motorola", "com.motorola.blur.alarmclock",                     "com.motorola.blur.alarmclock.AlarmClock"},                {"Sony Ericsson", "com.sonyericsson.alarm",                    "com.sonyericsson.alarm.Alarm"},                {"Samsung", "com.sec.android.app.clockpackage",                    "com.sec.android.app.clockpackage.ClockPackage" }};


		for (int i = 0; i < alarm.length; i++) {
			String packageName = alarm[i][1];
			String className = alarm[i][2];

			try {
				ComponentName cn = new ComponentName(packageName, className);
				// Throws NameNotFoundException when the component is absent, which moves the loop
				// on to the next entry.
				pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
				alarmClockFound = true;
				intent.setComponent(cn);
				break;

			} catch (PackageManager.NameNotFoundException e) {
				Log.d("ROBIN",                         "Alarm clock " + alarm[i][0] + " not found");
			}

		}

		if (alarmClockFound) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * Each call looks up the views again, reconfigures the settings and registers a new bridge and
	 * a new PageResultClient. The top progress bar stays visible until onPageFinished hides it.
	 */
	private void loadMainPage(String url) {


		progressBarTop =                 (ProgressBar) findViewById(R.id.progressBar12);
		progressBarTop.setVisibility(View.VISIBLE);

		mainWebView = (WebView) findViewById(R.id.fbwebView);
		mainWebView.setBackgroundColor(Color.TRANSPARENT);
		//allow javascript within ur web view
		mainWebView.getSettings().setJavaScriptEnabled(true);


		// Page scripts reach JsBridge as window.Android.
		mainWebView.addJavascriptInterface(new JsBridge(this),                "Android");
		mainWebView.getSettings().setDomStorageEnabled(true);


		mainWebView.getSettings().setPluginState(WebSettings.PluginState.ON);


		// The shared webSettings field ends up pointing at the main view's settings, because
		// onCreate calls loadLoadingPage first.
		webSettings = mainWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(true);
		mainWebView.getSettings().setPluginState(WebSettings.PluginState.ON);



		mainWebView.loadUrl(url);
		mainWebView.setWebViewClient(new PageResultClient());

	}

	// This method is used to load the loading screen page
	@SuppressLint("SetJavaScriptEnabled")
	private void loadLoadingPage() {
		// Shows a bundled asset page; every link in it stays in the same view through
		// LoadingScreenClient.
		webViewLoadingScreen = (WebView) findViewById(R.id.loadingWebview);
		webViewLoadingScreen.getSettings().setJavaScriptEnabled(true);
		webSettings = webViewLoadingScreen.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(true);

		webViewLoadingScreen.loadUrl("file:///android_asset/loading.html");
		webViewLoadingScreen.setWebViewClient(new LoadingScreenClient());
	}

	// This is used to show the Main Page after the post loading is done
	private void showContent(String postUrl) {
		// Shows the main frame and hides the loading frame; showLoading does the reverse.
		FrameLayout loadingPage =                 (FrameLayout) findViewById(R.id.frameLayoutLoading);
		FrameLayout mainPage =                 (FrameLayout) findViewById(R.id.frameLayout1);


		mainPage.setVisibility(View.VISIBLE);
		loadingPage.setVisibility(View.GONE);

	}

	// This method is used to show the loading screen while the page is loading
	private void showLoading() {
		FrameLayout loadingPage =                 (FrameLayout) findViewById(R.id.frameLayoutLoading);
		FrameLayout mainPage =                 (FrameLayout) findViewById(R.id.frameLayout1);

		mainPage.setVisibility(View.GONE);
		loadingPage.setVisibility(View.VISIBLE);
	}

	//Header Menu Button
	public void btnSearch(View view) {
		// javascript: URLs call showMenu or hideMenu in the loaded page. Exceptions, such as a
		// null web view, are swallowed.
		try {
			if (menuVisible) {
				mainWebView.loadUrl("javascript:(showMenu())");
				menuVisible = false;
			} else {
				mainWebView.loadUrl("javascript:(hideMenu())");
				menuVisible = true;
			}
		} catch (Exception e) {}
	}

	//Header Rating Button
	public void btnRating(View view) {
		try {
			// Two nulls select the default message resource.
			showRateDialog(null, null);
		} catch (Exception e) {}
	}

	//Header rating button but with custom message
	public void rateWithMessage(View view, String customMessage) {
		// The custom text is passed as the second argument, which is the one showRateDialog uses
		// as the message.
		try {
			showRateDialog(null, customMessage);
		} catch (Exception e) {}
	}


	//Default Rating Dialog
	protected void showRateDialog(String customMessage, String customSubMessage) {

		// A null message falls back to the voteMsg resource. Cancelable is false, so only the
		// buttons close the dialog.
		String message = customSubMessage == null ? getString(R.string.voteMsg) : customSubMessage;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setCancelable(false).setTitle(R.string.voteTitleMessage).setIcon(R.drawable.ic_launcher).setPositiveButton(getString(R.string.voteUs), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// open the Play Store app if it exists, else the web page
				if (isPlayStoreInstalled(context)) {
					try {
						String strAppPackageName = getPackageName();
						Intent intentRateGooglePlay  =                                 new Intent(Intent.ACTION_VIEW,                                              Uri.parse("market://details?id=" + strAppPackageName));
						// NO_HISTORY keeps the store screen out of the back stack.
						intentRateGooglePlay.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(intentRateGooglePlay);
					} finally {
						// The dialog is cancelled even if startActivity throws.
						dialog.cancel();
					}
				} else {
					dialog.cancel();

					Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urlGooglePlay) + getString(R.string.nomPaquet)));
					startActivity(browser);
					dialog.cancel();
				}
			}

		}).setNegativeButton(getString(R.string.laterMsg), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Later also clears exitPending.
				exitPending = false;
				dialog.cancel();
			}
		});

		builder.create().show(); 
	}



	//This method contains a checker that tells if google Play Store app is installed or not.
	public static boolean isPlayStoreInstalled(Context context) {
		// True only when the store package is present and its label is non-null and not "Market".
		final PackageManager pm = context.getPackageManager();
		try {
			final PackageInfo packageInfo = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
			final String label = (String) packageInfo.applicationInfo.loadLabel(pm);
			return (label != null && !label.equals("Market"));
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}


	// Share the app or a custom message through the installed apps
	public void shareText(View view, String customMessage) {
		// Builds one ACTION_SEND intent per resolved app, so each target can get its own text.
		List<Intent> targetedShareIntents = new ArrayList<Intent>();

		// creating an expected intent
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");

		String shareMessage = "";

		// Three message forms: empty gives "<app name> - " plus eMailDetails and nomPaquet;
		// "L##data##T" gives "T - L "; any other text gives "<app name> - <text> ".
		if (customMessage.length() == 0) {
			shareMessage = getString(R.string.app_name) + " - " +                 getString(R.string.eMailDetails) + getString(R.string.nomPaquet) + " ";
		} else if (customMessage.contains("##data##")) {
			//the message holds a link and a title separated by ##data##
			String[] tmp = customMessage.split("##data##");
			customMessage = tmp[0]; // link
			String shareTitle = tmp[1]; //data
			shareMessage = shareTitle + " - " + customMessage + " ";
		} else {
			shareMessage = getString(R.string.app_name) + " - " + customMessage + " ";
		}

		// Filtering the available app that can handle the expected intent
		List<ResolveInfo> resInfo = view.getContext().getPackageManager().queryIntentActivities(share, 0);
		for (ResolveInfo info : resInfo) {
			String packageName = info.activityInfo.packageName;
			Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
			targetedShareIntent.setType("text/plain");
			// Packages matched by this name check get only the bare link: the store URL for an
			// empty message, otherwise the link part.
			if (packageName.contains("facebook"))  {
				if (customMessage.length() == 0) {
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.urlGooglePlay) + getString(R.string.nomPaquet));
				}  else  					{targetedShareIntent.putExtra(Intent.EXTRA_TEXT, customMessage);                }

			} else {targetedShareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

			}
			targetedShareIntent.setPackage(packageName);
			targetedShareIntents.add(targetedShareIntent);
		}

		// Needs at least one resolved app, since remove(0) takes the first targeted intent as the
		// chooser base; the rest become initial intents.
		Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getString(R.string.shareBy));
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
		startActivity(chooserIntent);
	}// End of sharing

	// Share Button
	public void btnShare(View view) {
		shareText(view, "");
	}


	//Home button
	public void btnHome(View view) {
		// Loads the bare webUrl, without the language, targeting and install parameters that
		// onCreate adds.
		try {
			String domain = getString(R.string.domain);
			String subDir = getString(R.string.subDir);
			progressBarTop = (ProgressBar) findViewById(R.id.progressBar12);
			loadMainPage(getString(R.string.webUrl, domain, subDir));
		} catch (Exception e) {}
	}

	//Opens the send url in the browser
	public void btnPictures(View view) {
		// Opens the send URL with "&lang=" appended in an external app; if that throws, the same
		// URL loads in the web view.
		try {
			String domain = getString(R.string.domain);
			String subDir = getString(R.string.subDir);
			if (getString(R.string.forceLanguage).length() > 0)  	{
				currentUrl = getString(R.string.urlSend, domain, subDir) + "&lang=" + getString(R.string.forceLanguage);
			} else 	{currentUrl = getString(R.string.urlSend, domain, subDir) + "&lang=" + Locale.getDefault().getLanguage();
			}
			Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
			startActivity(browser);
		} catch (Exception e) {
			loadMainPage(currentUrl);
		}
	}

	//Email Button
	public void btnEmailSuggest(View view) {
		// The recipient list holds one empty address; the message/rfc822 type offers apps that
		// handle mail content.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.eMailSubject));
		emailIntent.putExtra(Intent.EXTRA_TEXT,                 getString(R.string.eMailDetails) + getString(R.string.nomPaquet));
		emailIntent.setType("message/rfc822");

		startActivity(Intent.createChooser( emailIntent, getString(R.string.emailClient)));
	}

	// send an email to the company address
	public void btnEmail(View view) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{                getString(R.string.companyEmail)    });
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.eMailSubject));
		i.putExtra(Intent.EXTRA_TEXT, getString(R.string.bodyEmail));
		// Without a mail handler, a toast is shown instead.
		try {
			startActivity(Intent.createChooser(i, getString(R.string.sendEmail)));
		} catch  (ActivityNotFoundException ex) {
			Toast.makeText(MainActivity.this,                    getString(R.string.emailClient), Toast.LENGTH_SHORT).show();
		}
	}

	// Restart the activity
	public void btnBack(View view) {
		// Restarts the activity with its own intent, so onCreate runs again with fresh state.
		finish();
		startActivity(getIntent());
	}

	//Printer button
	public void btnPrint(View view) {
		try {
			String domain = getString(R.string.domain);
			String subDir = getString(R.string.subDir);
			progressBarTop = (ProgressBar) findViewById(R.id.progressBar12);
			// Loads the urlPrinter format in the main view; errors are swallowed.
			loadMainPage(getString(R.string.urlPrinter, domain, subDir));
		} catch (Exception e) {}
	}

	// Options button
	public void btnOptions(View view) {
		try {
			String domain = getString(R.string.domain);
			String subDir = getString(R.string.subDir);
			// Loads the urlOptions format in the main view; errors are swallowed.
			loadMainPage(getString(R.string.urlOptions, domain, subDir));
		} catch (Exception e) {}
	}


	// This method is used to check if the application is online
	public boolean isNetworkAvailable() {

		ConnectivityManager connectivityManager = (ConnectivityManager)     getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo =          connectivityManager.getActiveNetworkInfo();

		// Counts a connection that is still being set up as available.
		return activeNetworkInfo != null &&             activeNetworkInfo.isConnectedOrConnecting();
	}


	/**
	 * When g() is true, shows the content instance if a show is pending and empties
	 * contentNetwork, and shows the exit instance if exitPending or exitMopubPending is set. The
	 * instance is matched by reference.
	 */
	@Override
	public void a(y moPubInterstitial) {
		//Showing the mopub ads once ready
		if (moPubInterstitial.g()) {
			if (moPubInterstitial == interstitialMoPub && mopubShowPending) {
				//we have asked this to load
				moPubInterstitial.i();
				contentNetwork = "";

			}

			if (moPubInterstitial == exitMoPub &&                 (exitPending || exitMopubPending)                ) {
				//we have asked this to load
				moPubInterstitial.i();

			} // end if

		} // end if

	}

	// Bridge between the page javascript and the Main Activity
	public class JsBridge {
		/**
		 * The activity that created the bridge; every call casts it to MainActivity.
		 */
		Context context;


		JsBridge(Context c) {
			context = c;
		}



		// Shows an ad of the given network
		@JavascriptInterface
		public void adsDisplay(final String networkType) {
			// Bridge methods run off the main thread, so UI and ad work is posted with
			// runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((MainActivity) context).showAdNetwork(networkType, "normal");
				}
			});

		}


		// Shows an ad of the configured content network
		@JavascriptInterface
		public void adsDisplay() {
			// adConfig.contentNetwork is read inside run, when the post executes.
			if (adConfig != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((MainActivity) context)                     .showAdNetwork(adConfig.contentNetwork, "normal");
					} // end run
				});


			} // end if

		}  //adsDisplay






		// Preloads an ad of the given network
		@JavascriptInterface
		public void adsPreload(final String networkType) {

			// Preloads the named network for the content slot.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((MainActivity) context)                     .loadAdNetwork(networkType, "normal");
				} // end run
			}); //end runOnUiThread


		} // end adsPreload

		// Preloads an ad of the configured content network
		@JavascriptInterface
		public void adsPreload() {
			if (adConfig != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((MainActivity) context)                     .loadAdNetwork(adConfig.contentNetwork, "normal");
					} // end run
				});
			} // end if

		} // end adsPreload



		// Sets the exit network and optionally preloads it,
		// so that it can be presented to user without delay if exit pressed
		@JavascriptInterface
		public void adsSetExit(final String networkType, final boolean load) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The optional preload uses the requested name directly; setExitNetwork then
					// changes the configured exit network that onBackPressed reads.
					if (load) {
						((MainActivity) context)                         .loadAdNetwork(networkType, "exit");
					} //end if

					((MainActivity) context).setExitNetwork(networkType);
				} // end run
			}); //end runOnUiThread

		}



		// Sets the content network
		@JavascriptInterface
		public void adsSetCloseContent(String networkType) {
			((MainActivity) context).setContentNetwork(networkType);
		}


		// Resets the content network to the default one
		@JavascriptInterface
		public void adsSetCloseContent() {
			((MainActivity) context).setContentNetwork("");
		}


		// Saves the image at the given url
		@JavascriptInterface
		public void storeImage(String imageUrlExact) {
			// Runs on the bridge thread with no post.
			new ImageSaver(MainActivity.this.context).save(imageUrlExact);
		}


		// Sets extra keywords for ads targeting
		@JavascriptInterface
		public void adsSetKeywords(String keywords) {
			((MainActivity) context).setKeywords(keywords);
		}




		// Sets the id and priority of an ad network
		@JavascriptInterface
		public void adsSetNetworkId(final String sdkName, final String networkKey,                 final int priority) {

			// Network ids are updated on the main thread, after any ad work already queued there.
			if (adConfig != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((MainActivity) context)                             .adConfig.setNetworkId(sdkName, networkKey, priority);
					} // end run
				});


			} // end if
		} //end   adsSetNetworkId

		// Sets the banner network
		@JavascriptInterface
		public void adsSetBannerNetwork(final String bannerNetwork) {


			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((MainActivity) context)                     .setBannerNetwork(bannerNetwork);
				} // end run
			});
		} //end adsSetBannerNetwork

		// Opens the alarm clock app of the device
		@JavascriptInterface
		public void addAlarm(String dummy) {

			// Starts the clock activity straight from the bridge thread.
			addAlarmClock();

		} // end addAlarm


		// Sets the script url that is injected after each page load
		@JavascriptInterface
		public void setPostloadScriptURL(final String scriptURL) {



			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					                // Takes effect for the next page that finishes loading; an
					                // empty value turns injection off.
					                postLoadScript = scriptURL;

				} // end run
			});


		} // end setPostloadScriptURL


		// Sets the user agent of the main web view
		@JavascriptInterface
		public void setUserAgent(final String userAgent) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Takes effect on the next request the web view makes.
					mainWebView.getSettings().setUserAgentString(userAgent);
				} // end run
			});
		} // end setUserAgent


		@JavascriptInterface
		public void sendMessage(final String url) {

			//for checking if its a valid url or not
			try {
				new URL(url);
				//if it's valid then it will be opened in default browser
				Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browser);

			} catch (MalformedURLException e) {

				if (url.startsWith("youtube://")) {
					String data = url.replaceAll("youtube://",                    "");  	playYouTubeVideo(data);
				}

				if (url.equals("email")) {
					// Here this will run native email sharing
					btnEmail(mainWebView);
				} // end email

				if (url.equals("rate")) {
					// Here this will run the rating dialog
					btnRating(mainWebView);
				}  	else if (url.startsWith("rate://")) {
					// Rating dialog with a custom message
					String data = url.replaceAll("rate://", "");
					// After replaceAll the data is never null; an empty text falls back to the
					// default rating dialog.
					if (data != null && data.length() > 0) {
						rateWithMessage(mainWebView,                            data);
					} else {
						btnRating(mainWebView);
					} //end else
				} // end rate

				if (url.equals("share")) {
					// Here this will run native sharing
					btnShare(mainWebView);
				} // end share

				if (url.startsWith("share://")) {
					// Here this will run native share
					String data = url.replaceAll("share://", "");
					shareText(mainWebView, data);
				} // end share
			} //end first catch

		}//end sendMessage


	} // end JSBridge Class

	// WebViewClient of the main web view
	private class PageResultClient extends WebViewClient {
		/**
		 * Holds the pending showContent call, which is cancelled when a new page starts.
		 */
		Runnable hiderRunnable = null;
		Handler hiderHandler = null;


		/**
		 * Read once per client, and loadMainPage creates a new client on each call.
		 */
		int resultAfterSeconds = Integer.valueOf(getString(R.string.secondsBeforeShowResult));

		// Links of the site are loaded in the same WebView, other sites in the browser
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links are compared by exact authority with the domain resource, so a subdomain or
			// added port counts as another site and opens externally.
			if (!getString(R.string.domain).equals(Uri.parse(url).getAuthority())) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			// Same-domain links load in place, and returning true stops the default handling.
			view.loadUrl(url);
			return true;
		}


		// This is used to get status of the page when the page starts loading
		@Override
		public void onPageStarted(final WebView view, final String url,                Bitmap favicon) {

			 //don't do anything if no postload script is attached
			if (postLoadScript.length() == 0) {
				// With no post-load script, the loading screen is never shown.
				return;
			}


			if ( ! URLUtil.isValidUrl(url) ) {
				return;
			}

			//need to reset the listener here as the page has started loading again
			if (hiderRunnable != null &&                 hiderHandler != null                ) {
				// Cancels the earlier page's reveal so it cannot show the new page before its own
				// delay runs out.
				hiderHandler.removeCallbacks(hiderRunnable);
			}

			// Show the loading screen while the post load script runs
			if (resultAfterSeconds > 0) {
				// With a delay of 0 the loading frame is skipped, and showContent is still posted
				// at 0 ms.
				showLoading();
			} // end if



			// Setting the return url
			lastPageUrl = url;

		} // end onPageStarted



		/**
		 * Every finish hides the top progress bar, whether or not a script is injected.
		 */
		@Override
		public void onPageFinished(WebView view, final String url) {
			super.onPageFinished(view, url);
			//Inject the postload script, if any, into valid urls
			if (postLoadScript.length() > 0 && URLUtil.isValidUrl(url)) {

				// Appends a script tag with async=false whose src is the post-load URL inside
				// single quotes.
				view.loadUrl("javascript:"                 + "var s = document.createElement('script');"                                    + "s.src = '" + postLoadScript + "';"             + "s.async = false;"              + "document.documentElement.appendChild (s);");

				hiderHandler = new Handler();
				// With secondsBeforeShowResult 2, the content frame appears 2000 ms after the page
				// finishes.
				hiderRunnable =  new Runnable() {

					@Override
					public void run() {
						showContent(url);
					}
				};

				//shows the content after the configured delay
				hiderHandler.postDelayed(hiderRunnable,                    resultAfterSeconds * 1000);
			}

			//hide the progressbar once the page is loaded
			progressBarTop.setVisibility(View.GONE);

		} // end onPageFinished


		// Show a local page if the website cannot be loaded
		@Override
		public void onReceivedError(WebView view, int errorCode,                String description, String failingUrl) {
			// Any load error replaces the page with the bundled missing.html.
			view.loadUrl("file:///android_asset/missing.html");
		}

	}    // End PageResultClient webClient



	// WebViewClient of the loading screen web view
	private class LoadingScreenClient extends     WebViewClient {

		/**
		 * Every link in the loading screen stays in that view.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// All links in web page will be loaded in the same WebView.
			view.loadUrl(url);
			return true;
		}


		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	} // end LoadingScreenClient webClient


	/**
	 * True when at least one activity resolves the intent.
	 */
	private boolean canHandleIntent(Intent intent) {
		List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent, 0);
		return resolveInfo != null && !resolveInfo.isEmpty();
	}


	/**
	 * Accepts a full URL or a bare id. A URL such as "...watch?v=abc" yields "abc", and a bare
	 * "abc" makes the URL constructor throw, so it is used unchanged.
	 */
	public void playYouTubeVideo(String ytubeUrlOrVideoId) {

		String ytubeVideoId = "";

		try {
			new URL(ytubeUrlOrVideoId);
			ytubeVideoId = Uri.parse(ytubeUrlOrVideoId).getQueryParameter("v");
		} catch (MalformedURLException e) {
			ytubeVideoId = ytubeUrlOrVideoId;
		}


		// This receives Android Developer API Key from String resources
		String api_key = getResources().getString(R.string.youTubeApiID);

		// Checks if ApiKey is not empty
		if (api_key != null && !api_key.isEmpty()) {
			// creates an Intent for playing the given video
			Intent intent = a_2.a(this,                 api_key, ytubeVideoId, 0, true, false);

			// Checks if Intent is not null
			if (intent != null) {
				// Checks whether the intent can be handled
				if (canHandleIntent(intent)) {
					startActivityForResult(intent, 1);
				}  else 					{
					startActivity(new      Intent(null, Uri.parse("ytv://" + ytubeVideoId), MainActivity.this,                                OpenYouTubePlayerActivity.class));
				}
			}
		}  	else
		{
			startActivity(new      Intent(null, Uri.parse("ytv://" + ytubeVideoId), MainActivity.this,            OpenYouTubePlayerActivity.class));
		}


		//now check for ads
		if (adsContentEnabled) {
			// Same counting as a video close in onBackPressed. With cadency 3, the third play sets
			// the pending network and the show resets the count.
			contentClickCount = contentClickCount + 1;
			if (adsAfterContentCadency != 0 &&               contentClickCount % adsAfterContentCadency == 0) {
				pendingContentNetwork = adConfig.contentNetwork;
			} else if (adsAfterContentFirst == contentClickCount) {
				//show once when the first content count is reached

				pendingContentNetwork = adConfig.contentNetwork;
				adsAfterContentFirst = 0;

			}
		}

		if (pendingContentNetwork.length() > 0) {
			showAdNetwork(pendingContentNetwork, "normal");
			pendingContentNetwork = "";
		}
	}

	/**
	 * Inflates R.layout.mopub into mainView once; viewAdded stops a second inflation.
	 */
	private class MoPubController {
		public boolean viewAdded = false;

		void addMoPubView(){
			//Adding the MoPub view to the main layout
			LayoutInflater mopubInflater =  (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			MoPubView mopubView =  (MoPubView) mopubInflater.inflate(R.layout.mopub, null);

			LinearLayout mainViewLayout =   (LinearLayout) findViewById(R.id.mainView);
			mainViewLayout.addView(mopubView);

			viewAdded=true;

			//the targeting keywords are needed before loading the mopub banner
			if (targetingInfo.length() == 0) {
				buildTargeting();
			} // end if

		}  //end addMoPubView

	} // end MoPubController

	private class StartAppController {

		public boolean bannerLoaded = false;
		private Banner banner;

		/**
		 * Initialises the SDK with ids from adConfig, so adConfig must be loaded before the first
		 * controller is built.
		 */
		public StartAppController() {


			StartAppAd.init(context, adConfig.startAppDeveloperId,                 adConfig.startAppAppId);

		} // end constructor


		/**
		 * Creates a new Banner and adds it to mainView, with layout params asking for
		 * bottom-centre placement.
		 */
		void showBanner(Context context) {
			LinearLayout layout = (LinearLayout)                     findViewById(R.id.mainView);
			banner = new Banner(context);
			RelativeLayout.LayoutParams adParameters = new                     RelativeLayout.        LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,                                RelativeLayout.LayoutParams.WRAP_CONTENT);

			adParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layout.addView(banner, adParameters);

		} // end showBanner


	} // end class StartAppController




	private class VideoChromeClient extends WebChromeClient implements     MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);

			// Progress runs from 0 to 100; the bar is hidden at 100 and shown for any other value.
			progressBarHorizontal.setProgress(progress);


			if (progress == 100) {
				progressBarHorizontal.setVisibility(View.GONE);
			} else {
				progressBarHorizontal.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// Only a FrameLayout whose focused child is a VideoView is taken over; otherwise the
			// callback is not stored and nothing changes.
			if (view instanceof FrameLayout) {
				mainWebView = (WebView) findViewById(R.id.fbwebView);
				fullscreenContainer = (FrameLayout) view;
				customViewCallback = callback;
				mainLayout = (LinearLayout) findViewById(R.id.mainView);
				if (fullscreenContainer.getFocusedChild() instanceof VideoView) {
					// Preloads the content ad one video before the cadency is reached: with
					// cadency 3 and count 2, the next close shows it.
					if (adsContentEnabled &&                            adsAfterContentCadency != 0                            && contentClickCount % adsAfterContentCadency ==                                             adsAfterContentCadency - 1) {
						//preload the content ad one video before it is shown
						loadAdNetwork(adConfig.contentNetwork, "normal");
					} //end if


					videoView = (VideoView) fullscreenContainer.getFocusedChild();

					mainLayout.setVisibility(View.GONE);
					fullscreenContainer.setVisibility(View.VISIBLE);
					// The container becomes the whole content view until onHideCustomView or
					// onBackPressed restores mainLayout.
					MainActivity.this.setContentView(fullscreenContainer);
					videoView.setOnCompletionListener(this);
					videoView.setOnErrorListener(this);
					videoView.start();
				}
			}
		}  // end onshowcustomview

		@Override
		public void onHideCustomView() {
			// Nothing to undo when no video is being shown.
			if (videoView == null) {

			} else {
				videoView.setVisibility(View.GONE);
				fullscreenContainer.removeView(videoView);

				videoView = null;
				fullscreenContainer.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();
				MainActivity.this.setContentView(mainLayout);
				mainLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Stops playback, hides the container, tears the video down through onHideCustomView
			// and restores mainLayout.
			mp.stop();
			fullscreenContainer.setVisibility(View.GONE);
			onHideCustomView();
			MainActivity.this.setContentView(mainLayout);
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			MainActivity.this.setContentView(mainLayout);

			// Returning true marks the error as handled, so the completion listener is not called
			// afterwards.
			return true;
		}
	}

}
