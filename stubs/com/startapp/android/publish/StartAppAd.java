// Stand-in for the StartApp SDK's interstitial: no ad server. The constructor runs before the activity has a
// context, so it keeps nothing of it.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	private boolean loaded;

	public StartAppAd(Context context) {
	}

	public static void init(Context context, String developerId, String appId) {
	}

	public boolean showAd() {
		boolean shown = loaded;
		loaded = false;
		return shown;
	}

	public void loadAd() {
		// The ad is ready at once here, whereas the StartApp SDK loads it in the background.
		loaded = true;
	}

	public void onResume() {
	}
}
