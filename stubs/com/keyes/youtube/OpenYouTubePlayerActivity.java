// Stand-in for the OpenYouTubePlayer library's player: it takes a ytv://<videoId> Uri and shows that video's
// id; streaming from YouTube can't be had here.
package com.keyes.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OpenYouTubePlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("YouTube video " + getIntent().getData().getHost());
		setContentView(text);
	}
}
