/*
 * Holds which ad network serves banners, content, exit and the first ad, the ids each network
 * needs, and the pause between ads. load fills every field from string resources, setNetworkId
 * then overwrites one network's ids and records the priority the page gave it, and selectNetwork
 * compares those priorities to decide whether a requested network replaces the current one. The
 * priorities map is the only state shared by setNetworkId and selectNetwork, so a network never
 * passed to setNetworkId has no priority and always yields to the requested one.
 */
package com.quanomex.football.tactics1434451754;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad settings of the application: which network serves each kind of ad, and the ids of each network.
 * Network codes are the ones listed in MainActivity.
 */
public class AdConfig {

	/**
	 * Network codes for each kind of ad; they stay empty strings until load runs.
	 */
	public String bannerNetwork = "";
	public String contentNetwork = "";
	public String exitNetwork = "";
	public String firstAdNetwork = "";

	/**
	 * Unit and app ids per network, empty until load or setNetworkId sets them.
	 */
	public String admobBannerId = "";
	public String admobInterstitialId = "";
	public String admobExitId = "";
	public String mopubBannerId = "";
	public String mopubInterstitialId = "";
	public String mopubExitId = "";
	public String startAppDeveloperId = "";
	public String startAppAppId = "";

	// milliseconds during which no other ad is shown
	public int adsInterval;

	// priority given to each network by the page
	private Map<String, Integer> priorities = new HashMap<String, Integer>();

	// Reads the defaults from the string resources of the same names
	public void load(Context context) {
		bannerNetwork = context.getString(R.string.bannerNetwork);
		contentNetwork = context.getString(R.string.contentNetwork);
		exitNetwork = context.getString(R.string.exitNetwork);
		firstAdNetwork = context.getString(R.string.firstAdNetwork);
		admobBannerId = context.getString(R.string.admobBannerId);
		admobInterstitialId = context.getString(R.string.admobInterstitialId);
		admobExitId = context.getString(R.string.admobExitId);
		mopubBannerId = context.getString(R.string.mopubBannerId);
		mopubInterstitialId = context.getString(R.string.mopubInterstitialId);
		mopubExitId = context.getString(R.string.mopubExitId);
		startAppDeveloperId = context.getString(R.string.startAppDeveloperId);
		startAppAppId = context.getString(R.string.startAppAppId);
		// parseInt throws NumberFormatException when the resource is not a whole number, and the
		// fields assigned above keep their new values.
		adsInterval = Integer.parseInt(context.getString(R.string.adsInterval));
	} // end load

	// Sets the id of a network and keeps its priority
	public void setNetworkId(String sdkName, String networkKey, int priority) {
		// An sdkName matching none of these branches sets no id, but its priority is still
		// recorded below.
		if (sdkName.equals("admob")) {
			// One key serves the banner, interstitial and exit ads of the same network.
			admobBannerId = networkKey;
			admobInterstitialId = networkKey;
			admobExitId = networkKey;
		} else if (sdkName.equals("mopub")) {
			mopubBannerId = networkKey;
			mopubInterstitialId = networkKey;
			mopubExitId = networkKey;
		} else if (sdkName.equals("startapp")) {
			// Only the app id is replaced; startAppDeveloperId keeps the value load gave it.
			startAppAppId = networkKey;
		} // end else if
		// put replaces any earlier priority for this network, so the latest call wins even when
		// its priority is lower.
		priorities.put(sdkName, priority);
	} // end setNetworkId

	// The network to use: the asked one, unless the current one was given a higher priority
	public String selectNetwork(String networkType, int priority, String current) {
		// Example: after setNetworkId("mopub", key, 2), selectNetwork("admob", 1, "mopub") keeps
		// mopub, but selectNetwork("admob", 2, "mopub") gives admob, because a tie goes to the
		// requested network.
		Integer currentPriority = priorities.get(current);
		// The null check keeps a network with no recorded priority from failing on unboxing; such
		// a network always yields.
		if (currentPriority != null && currentPriority > priority) {
			return current;
		}
		return networkType;
	} // end selectNetwork
}
