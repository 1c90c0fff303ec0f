/*
 * Returns a random UUID kept in private shared preferences, creating it on the first call so that
 * later calls and later launches get the same string.
 */
package com.quanomex.football.tactics1434451754;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives the unique id of this installation of the application.
 */
public class InstallTracker {

	private static final String PREFERENCES = "install";
	private static final String INSTALL_ID = "installId";

	// Made once per installation, the same on every later call
	public String getInstallId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String installId = preferences.getString(INSTALL_ID, null);
		if (installId == null) {
			installId = UUID.randomUUID().toString();
			// commit writes to disk before returning, so the new id is stored before anything uses
			// it.
			preferences.edit().putString(INSTALL_ID, installId).commit();
		}
		return installId;
	}
}
