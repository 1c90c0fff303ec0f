/*
 * Covers the WebView side of MainActivity: which URLs stay in the WebView, the post-load script
 * with its loading screen and delay, the progress bar, the error page, the user agent, fullscreen
 * video and how it counts toward content ads, and the header buttons. The tests call the callbacks
 * of the clients that the shadow WebView recorded, so no real page is fetched.
 */
package com.quanomex.football.tactics1434451754;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import org.junit.Test;

public class PageTest extends AppRunner {

	@Test
	public void pagesLoadInTheWebViewWithTheirScriptAndProgress() {
		MainActivity activity = launch();
		WebView web = web(activity);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The app's own pages are loaded by the activity itself, and true stops the WebView's own
		// navigation.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://localhost/tactics/team.html"));
		assertEquals("http://localhost/tactics/team.html", loadedUrl(activity));
		// an outside site opens in the browser, away from the bridge
		assertTrue(client.shouldOverrideUrlLoading(web, "http://example.com/news.html"));
		// The outside URL was never loaded into the WebView.
		assertEquals("http://localhost/tactics/team.html", loadedUrl(activity));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.com/news.html", browser.getDataString());

		// without a post-load script the content frame stays
		client.onPageStarted(web, "http://localhost/tactics/team.html", null);
		assertEquals(View.VISIBLE, visibility(activity, R.id.frameLayout1));

		// With a post-load script set, the start of a page hides the content frame and shows the
		// loading frame.
		bridge(activity).setPostloadScriptURL("http://localhost/tactics/after.js");
		client.onPageStarted(web, "http://localhost/tactics/team.html", null);
		assertEquals(View.GONE, visibility(activity, R.id.frameLayout1));
		assertEquals(View.VISIBLE, visibility(activity, R.id.frameLayoutLoading));
		// When the page finishes, a javascript: URL is loaded that adds a script element with the
		// given src.
		client.onPageFinished(web, "http://localhost/tactics/team.html");
		assertTrue(loadedUrl(activity).startsWith("javascript:"));
		assertTrue(loadedUrl(activity).contains("s.src = 'http://localhost/tactics/after.js';"));
		assertEquals(View.GONE, visibility(activity, R.id.progressBar12));
		// The content frame comes back 2000 ms after the page finished: still hidden at 1900 ms,
		// shown at 2000 ms.
		idle(1900);
		assertEquals(View.GONE, visibility(activity, R.id.frameLayout1));
		idle(100);
		assertEquals(View.VISIBLE, visibility(activity, R.id.frameLayout1));
		assertEquals(View.GONE, visibility(activity, R.id.frameLayoutLoading));

		ProgressBar progress = activity.findViewById(R.id.progressbar_Horizontal);
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// The bar shows the page's progress and hides itself at 100.
		chrome.onProgressChanged(web, 40);
		assertEquals(40, progress.getProgress());
		assertEquals(View.VISIBLE, progress.getVisibility());
		chrome.onProgressChanged(web, 100);
		assertEquals(View.GONE, progress.getVisibility());

		// A failed host lookup loads the bundled missing page instead.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", "http://localhost/tactics/team.html");
		assertEquals("file:///android_asset/missing.html", loadedUrl(activity));
	}

	@Test
	public void pageSetsTheUserAgent() {
		MainActivity activity = launch();
		// The page's string becomes the WebView's user agent unchanged.
		bridge(activity).setUserAgent("FootballTactics/1.0");
		assertEquals("FootballTactics/1.0", web(activity).getSettings().getUserAgentString());
	}

	/**
	 * Set by the callback in playVideo; it shows that the activity told the WebView the video is
	 * over.
	 */
	private boolean hidden;

	// the page's video goes fullscreen: it alone is the content
	private void playVideo(MainActivity activity, View mainView, WebChromeClient chrome) {
		// A fullscreen container holding a focused VideoView, as the WebView would hand it over.
		FrameLayout fullscreen = new FrameLayout(activity);
		VideoView video = new VideoView(activity);
		fullscreen.addView(video);
		video.requestFocus();
		chrome.onShowCustomView(fullscreen, new WebChromeClient.CustomViewCallback() {
			@Override
			public void onCustomViewHidden() {
				hidden = true;
			}
		});
		// The video replaces mainView as the first child of the content view.
		assertEquals(View.GONE, mainView.getVisibility());
		assertEquals(fullscreen, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void videosPlayFullscreenAndCountForContentAds() {
		MainActivity activity = launch();
		View mainView = activity.findViewById(R.id.mainView);
		WebChromeClient chrome = shadowOf(web(activity)).getWebChromeClient();
		playVideo(activity, mainView, chrome);
		((MediaPlayer.OnCompletionListener) chrome).onCompletion(new MediaPlayer());
		// The chrome client also listens for playback completion, which hides the video, calls the
		// callback and restores mainView.
		assertTrue(hidden);
		assertEquals(View.VISIBLE, visibility(activity, R.id.mainView));
		// the web view ends the video itself
		playVideo(activity, mainView, chrome);
		// When the WebView ends the video itself, mainView is put back as the content.
		chrome.onHideCustomView();
		assertEquals(mainView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

		// back from the second video counted: the first content ad
		playVideo(activity, mainView, chrome);
		// Back during a video closes it; this first counted back brings no ad yet.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, visibility(activity, R.id.mainView));
		assertNull(activity.admobInterstitial);
		playVideo(activity, mainView, chrome);
		// The second back from a video loads a content ad, which is shown once the looper runs.
		activity.onBackPressed();
		idle(0);
		assertFalse(activity.admobInterstitial.interstitialAd.isLoaded());
	}

	@Test
	public void headerButtonsLoadPagesAndRestart() {
		MainActivity activity = launch();
		View header = activity.findViewById(R.id.mainView);
		// Menu alternates between the page's showMenu and hideMenu scripts.
		click(header, "Menu");
		assertEquals("javascript:(showMenu())", loadedUrl(activity));
		click(header, "Menu");
		assertEquals("javascript:(hideMenu())", loadedUrl(activity));
		click(header, "Home");
		assertEquals("http://localhost/tactics/index.html", loadedUrl(activity));
		click(header, "Print");
		assertEquals("http://localhost/tactics/print.html", loadedUrl(activity));
		click(header, "Options");
		assertEquals("http://localhost/tactics/options.html", loadedUrl(activity));

		// Send opens the send page outside the app, with from=app and the language.
		click(header, "Send");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith("http://localhost/tactics/send.html?from=app&lang="));

		// Restart finishes the activity and starts its own intent again.
		click(header, "Restart");
		assertTrue(activity.isFinishing());
		assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
	}
}
