/*
 * Runs under Robolectric with native graphics, so drawing the window gives real pixels. The single
 * test takes MainActivity to resumed and advances the paused main looper's clock so that posted,
 * delayed work runs. It then reads state from the views and their shadows, and renders the decor
 * view to a file.
 */
package com.quanomex.football.tactics1434451754;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: builds MainActivity through its lifecycle as the device would, prints what it shows and saves
 * a picture of its window in target/start.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// setup() runs create, start, postCreate, resume and visible, so the window is attached
		// before it is read and drawn.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the default ads come after secondsToLoadDefaultAds
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(activity.getString(R.string.secondsToLoadDefaultAds))));
		System.out.println("Main page: " + shadowOf((WebView) activity.findViewById(R.id.fbwebView)).getLastLoadedUrl());
		System.out.println("Loading page: " + shadowOf((WebView) activity.findViewById(R.id.loadingWebview)).getLastLoadedUrl());
		System.out.println("Content frame shown: " + (activity.findViewById(R.id.frameLayout1).getVisibility() == View.VISIBLE));
		System.out.println("Loading frame shown: " + (activity.findViewById(R.id.frameLayoutLoading).getVisibility() == View.VISIBLE));
		System.out.println("Dialog: " + (ShadowAlertDialog.getLatestAlertDialog() == null ? "none" : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		View window = activity.getWindow().getDecorView();
		// createBitmap rejects a width or height of 0, so this relies on the decor view having
		// been measured and laid out by this point.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist,
		// as it does under Maven.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window picture: target/start.png");
	}
}
