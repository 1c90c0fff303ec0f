/*
 * Base class for the Robolectric tests. launch takes MainActivity through its full start, web and
 * bridge reach the page's WebView and the object it exposes as "Android", and idle moves the main
 * looper's clock so that posted and delayed work runs. click and press act as a user on buttons
 * and dialogs.
 */
package com.quanomex.football.tactics1434451754;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts MainActivity as the device would and reaches it as its page and its user do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {

	MainActivity launch() {
		// setup runs create, start, postCreate, resume and makes the activity visible, as on a
		// device.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// the JavaScript bridge that the page sees as "Android"
	MainActivity.JsBridge bridge(MainActivity activity) {
		// The cast fails if the object registered as "Android" is not a JsBridge.
		return (MainActivity.JsBridge) shadowOf(web(activity)).getJavascriptInterface("Android");
	}

	WebView web(MainActivity activity) {
		return activity.findViewById(R.id.fbwebView);
	}

	String loadedUrl(MainActivity activity) {
		// Returns null when nothing has been loaded into the WebView.
		return shadowOf(web(activity)).getLastLoadedUrl();
	}

	void idle(long millis) {
		// idle(0) runs only the work that is already due; a larger value also runs delayed tasks
		// that fall due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// clicks the button that shows the given word
	void click(View view, String word) {
		// Searches the whole view tree and clicks every button with this text, not only the first
		// one.
		if (view instanceof Button && ((Button) view).getText().toString().equals(word)) {
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				click(((ViewGroup) view).getChildAt(i), word);
			}
		}
	}

	// presses a dialog's button; its listener runs from the main looper
	void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle(0);
	}

	int visibility(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}
}
