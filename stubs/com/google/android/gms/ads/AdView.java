// Stand-in for the Google Mobile Ads SDK's banner view: no ad server, a solid placeholder marked "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 204, 0));
		setTextColor(Color.BLACK);
	}

	public void setAdSize(AdSize adSize) {
		setHeight(adSize.height);
	}

	/**
	 * The id is dropped here, whereas the SDK's AdView keeps it for its ad requests.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
		setText("Ad");
	}

	public void destroy() {
		setText("");
	}
}
