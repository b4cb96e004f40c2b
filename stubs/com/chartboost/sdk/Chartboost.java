/*
 * Stand-in for the Chartboost ad SDK, which no registry here serves. No ad server can be reached,
 * so nothing is ever cached: hasInterstitial always answers false and the game falls back to its
 * own interstitial (GameActivity.displayInterstitial).
 */
package com.chartboost.sdk;

public class Chartboost {

	public static void cacheInterstitial(final String pLocation) {
	}

	public static boolean hasInterstitial(final String pLocation) {
		return false;
	}

	public static void showInterstitial(final String pLocation) {
	}
}
