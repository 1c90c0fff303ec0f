// Stand-in for the MoPub SDK's banner view: no ad server, a solid placeholder marked "Ad".
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class MoPubView extends TextView {

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0, 153, 204));
		setTextColor(Color.WHITE);
	}

	public void setKeywords(String keywords) {
	}

	/**
	 * The id is dropped here, whereas MoPub's view keeps it for its ad requests.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	// loads the banner
	public void b() {
		setText("Ad");
	}

	// destroys the banner
	public void c() {
		setText("");
	}

	// pauses the banner's refresh; this stand-in does not refresh
	public void f() {
	}
}
