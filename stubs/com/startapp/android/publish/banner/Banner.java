// Stand-in for the StartApp SDK's banner view: no ad server, a solid placeholder marked "Ad".
package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class Banner extends TextView {

	public Banner(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(102, 204, 0));
		setTextColor(Color.BLACK);
		setText("Ad");
	}
}
