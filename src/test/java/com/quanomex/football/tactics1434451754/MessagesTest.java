/*
 * Tests the messages the page sends through the bridge and the header buttons that open other
 * apps: YouTube links, plain URLs, rate prompts, share and e-mail choosers, image saving and the
 * clock app. Each test picks a branch by registering packages or resolve entries on the shadow
 * package manager, then reads the intent that the activity started.
 */
package com.quanomex.football.tactics1434451754;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Parcelable;

import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MessagesTest extends AppRunner {

	/**
	 * A minimal ResolveInfo whose activity is the package name plus ".Main", enough for the
	 * package manager to report that app as able to handle an intent.
	 */
	private ResolveInfo app(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		return info;
	}

	@Test
	public void youTubeVideosOpenInTheYouTubeAppOrTheBuiltInPlayer() {
		MainActivity activity = launch();
		bridge(activity).sendMessage("youtube://abc123");
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName(activity, OpenYouTubePlayerActivity.class), player.getComponent());
		assertEquals("ytv://abc123", player.getDataString());

		// Registering a resolver for this intent makes the YouTube app count as installed.
		Intent youTube = new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START").setPackage("com.google.android.youtube");
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(youTube, app("com.google.android.youtube"));
		// With the app present, a full watch URL is cut down to its v parameter, "xyz789", which
		// is passed as video_id to an activity started for a result.
		bridge(activity).sendMessage("youtube://https://www.youtube.com/watch?v=xyz789");
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.youtube", started.getPackage());
		assertEquals("xyz789", started.getStringExtra("video_id"));
	}

	@Test
	public void validUrlsOpenInTheBrowser() {
		MainActivity activity = launch();
		// A valid http URL from the page opens outside the app with ACTION_VIEW.
		bridge(activity).sendMessage("http://localhost/tactics/news.html");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://localhost/tactics/news.html", browser.getDataString());
	}

	/**
	 * Sends the message, confirms the dialog it opens, and returns the intent started by
	 * confirming.
	 */
	private Intent vote(MainActivity activity, String message) {
		bridge(activity).sendMessage(message);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void rateDialogOpensTheStoreOrCloses() {
		MainActivity activity = launch();
		// The header's Rate button asks with voteMsg; the negative button only closes the dialog.
		click(activity.findViewById(R.id.mainView), "Rate");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.voteMsg), shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());

		bridge(activity).sendMessage("rate://Enjoying the tactics?");
		assertEquals("Enjoying the tactics?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Without the store app installed, confirming opens the store's web page.
		assertEquals("https://play.google.com/store/apps/details?id=com.quanomex.football.tactics1434451754", vote(activity, "rate").getDataString());

		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		store.applicationInfo = new ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		store.applicationInfo.nonLocalizedLabel = "Google Play Store";
		// Once the store's package is installed, the market scheme link is used instead of the web
		// page.
		shadowOf(activity.getPackageManager()).installPackage(store);
		assertEquals("market://details?id=com.quanomex.football.tactics1434451754", vote(activity, "rate").getDataString());
	}

	private Intent[] share(MainActivity activity, String message) {
		bridge(activity).sendMessage(message);
		// The intents come back as a chooser: the first app's intent is EXTRA_INTENT, and the
		// other apps' intents are in EXTRA_INITIAL_INTENTS.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		// Reads only the first of the other intents, which is enough for two registered apps.
		return new Intent[] {chooser.getParcelableExtra(Intent.EXTRA_INTENT), (Intent) others[0]};
	}

	private String[] texts(Intent[] intents) {
		return new String[] {intents[0].getStringExtra(Intent.EXTRA_TEXT), intents[1].getStringExtra(Intent.EXTRA_TEXT)};
	}

	@Test
	public void shareGivesOneIntentPerAppAndFacebookTheLinkAlone() {
		MainActivity activity = launch();
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// Two apps that accept a plain-text send, so the chooser gets one intent for each.
		packages.addResolveInfoForIntent(send, app("com.facebook.katana"));
		packages.addResolveInfoForIntent(send, app("org.localhost.mail"));

		Intent[] intents = share(activity, "share");
		assertEquals("com.facebook.katana", intents[0].getPackage());
		assertEquals("org.localhost.mail", intents[1].getPackage());
		String store = "https://play.google.com/store/apps/details?id=com.quanomex.football.tactics1434451754";
		// For a plain "share", Facebook gets only the store link, while other apps get the app
		// title, " - ", eMailDetails and the package name, followed by a trailing space.
		assertArrayEquals(new String[] {store, "Football Tactics - " + activity.getString(R.string.eMailDetails)
				+ "com.quanomex.football.tactics1434451754 "}, texts(intents));

		assertArrayEquals(new String[] {"http://localhost/tactics/play.html", "Corner routine - http://localhost/tactics/play.html "},
				texts(share(activity, "share://http://localhost/tactics/play.html##data##Corner routine")));
		// Without "##data##" the text is shared with the app title in front, and Facebook again
		// gets the text alone.
		assertArrayEquals(new String[] {"Great match", "Football Tactics - Great match "}, texts(share(activity, "share://Great match")));
	}

	@Test
	public void emailsGoToTheCompanyOrSuggestTheApp() {
		MainActivity activity = launch();
		// "email" opens a chooser wrapping a message/rfc822 intent addressed to the one contact
		// address.
		bridge(activity).sendMessage("email");
		Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"contact@localhost"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("message/rfc822", email.getType());

		// The header's Tell button suggests the app with eMailDetails and the package name, here
		// with no trailing space.
		click(activity.findViewById(R.id.mainView), "Tell");
		Intent suggest = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.eMailDetails) + "com.quanomex.football.tactics1434451754", suggest.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Runs the save, then checks up to 100 times, 50 ms apart (about five seconds), for a toast.
	 * It runs the main looper each time because ImageSaver posts its toast there from its own
	 * thread.
	 */
	private String toastAfter(Runnable save) throws InterruptedException {
		save.run();
		for (int wait = 0; wait < 100 && ShadowToast.getTextOfLatestToast() == null; wait++) {
			Thread.sleep(50);
			idle(0);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void imagesAreSavedInPicturesOrTheFailureIsSaid() throws Exception {
		// Seven arbitrary bytes that are only compared byte for byte with the saved file.
		final byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
		// Port 0 lets the system pick a free local port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only board.png is served; any other path gets the server's 404, which makes the download
		// fail.
		server.createContext("/tactics/board.png", exchange -> {
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.close();
		});
		server.start();
		try {
			final MainActivity activity = launch();
			final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/tactics/";
			// The saved file takes its name from the URL's last path segment.
			assertEquals("Image saved: board.png", toastAfter(() -> bridge(activity).storeImage(base + "board.png")));
			File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "board.png");
			assertArrayEquals(image, Files.readAllBytes(saved.toPath()));

			// Reset so that the polling waits for the new toast instead of returning the previous
			// one.
			ShadowToast.reset();
			assertEquals("Saving the image failed", toastAfter(() -> bridge(activity).storeImage(base + "gone.png")));
			// No file is left, because the download fails before the output file is created.
			assertFalse(new File(saved.getParentFile(), "gone.png").exists());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void alarmOpensTheFirstInstalledClock() {
		MainActivity activity = launch();
		// With no known clock app installed, nothing is started.
		bridge(activity).addAlarm("");
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		packages.addActivityIfNotPresent(new ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"));
		packages.addActivityIfNotPresent(new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmClock"));
		// Although the other clock was registered first, the deskclock activity is expected, so
		// the activity's own search order decides, not the order of installation.
		bridge(activity).addAlarm("");
		assertEquals(new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmClock"), shadowOf(activity).getNextStartedActivity().getComponent());
	}
}
