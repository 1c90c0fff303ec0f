// Stand-in for the MoPub SDK's interstitial: no ad server. A load with an ad unit id succeeds, one without
// fails, its callback posted on the main looper; i() tells the listener the ad was shown and dismissed.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class y {

	// the interstitial's listener
	public interface a {
		void a(y interstitial);

		void a(y interstitial, x errorCode);

		void b(y interstitial);

		void c(y interstitial);

		void d(y interstitial);
	}

	private String adUnitId;
	private a listener;
	private boolean ready;

	public y(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	// sets the targeting keywords
	public void a(String keywords) {
	}

	public void a(a listener) {
		this.listener = listener;
	}

	// loads an ad
	public void e() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				ready = adUnitId != null && !adUnitId.isEmpty();
				if (ready) {
					listener.a(y.this);
				} else {
					listener.a(y.this, x.MISSING_AD_UNIT_ID);
				}
			}
		});
	}

	// loads again after a failure
	public void f() {
		e();
	}

	// whether an ad is ready to show
	public boolean g() {
		return ready;
	}

	// shows the ad
	public void i() {
		if (!ready) {
			return;
		}
		ready = false;
		if (listener != null) {
			// Both callbacks run back to back here, with no full-screen ad shown between them as
			// MoPub would show one.
			listener.b(this);
			listener.d(this);
		}
	}

	// destroys the interstitial
	public void n() {
		listener = null;
		ready = false;
	}
}
