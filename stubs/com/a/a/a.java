// Stand-in for the app rating prompt library: counts the launches in SharedPreferences and shows the given
// dialog once enough launches and days have passed. Vote opens the store page of the app, the negative button
// stops the prompt for good, the neutral one asks again after as many launches more.
package com.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

public class a {

	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private Activity activity;
	private AlertDialog.Builder builder;
	private long days;
	private int launches;

	public a(Activity activity) {
		this.activity = activity;
	}

	// the dialog to show
	public a a(AlertDialog.Builder builder) {
		this.builder = builder;
		return this;
	}

	// days from the first launch before the prompt may show
	public a b(long days) {
		this.days = days;
		return this;
	}

	// launches before the prompt may show
	public a a(int launches) {
		this.launches = launches;
		return this;
	}

	// counts this launch and shows the prompt once both are reached
	public void a() {
		final SharedPreferences preferences = activity.getSharedPreferences("ratePrompt", Activity.MODE_PRIVATE);
		if (preferences.getBoolean("never", false)) {
			return;
		}
		long now = System.currentTimeMillis();
		long firstLaunch = preferences.getLong("firstLaunch", now);
		int count = preferences.getInt("launches", 0) + 1;
		preferences.edit().putLong("firstLaunch", firstLaunch).putInt("launches", count).commit();
		if (count < launches || now - firstLaunch < days * DAY_MILLIS) {
			return;
		}
		final AlertDialog dialog = builder.create();
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				preferences.edit().putBoolean("never", true).commit();
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
				dialog.dismiss();
			}
		});
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				preferences.edit().putBoolean("never", true).commit();
				dialog.dismiss();
			}
		});
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				preferences.edit().putInt("launches", 0).commit();
				dialog.dismiss();
			}
		});
	}
}
