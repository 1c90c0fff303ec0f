/*
 * Shows a titled message in an alert dialog whose only button, OK, has no listener and just closes
 * it.
 */
package com.quanomex.football.tactics1434451754;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows simple messages to the user.
 */
public class DialogHelper {

	public static void showMessage(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
