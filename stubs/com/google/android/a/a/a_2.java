// Stand-in for the YouTube Android Player API's intent factory: makes the intent that starts the YouTube
// app's standalone player with the given video.
package com.google.android.a.a;

import android.app.Activity;
import android.content.Intent;

public class a_2 {

	public static Intent a(Activity activity, String developerKey, String videoId, int startMillis, boolean autoplay, boolean lightbox) {
		return new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")
				.setPackage("com.google.android.youtube")
				.putExtra("app_package", activity.getPackageName())
				.putExtra("developer_key", developerKey)
				.putExtra("video_id", videoId)
				.putExtra("start_time_millis", startMillis)
				.putExtra("autoplay", autoplay)
				.putExtra("lightbox_mode", lightbox);
	}
}
