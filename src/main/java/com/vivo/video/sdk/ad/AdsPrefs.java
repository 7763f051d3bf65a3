/*
 * Stores ad-related settings in the shared preferences from PreferenceManager: a hide-ads day
 * count, an install-activation flag, and the time of the first ad request, which is recorded once
 * and afterwards only read.
 */
package com.vivo.video.sdk.ad;

import com.vivo.video.baselibrary.preference.PreferenceManager;

public class AdsPrefs {

	public static void setNewUserHideAdsDays(int days) {
		PreferenceManager.getInstance().getPreferences().putInt("new_user_hide_ads_days", days);
	}

	/**
	 * checkFirstRequest runs first, so on the very first call the saved time is now, and later
	 * calls return that same stored time.
	 */
	public static long getFirstRequestTime() {
		checkFirstRequest();
		return PreferenceManager.getInstance().getPreferences().getLong("ads_first_request_time", System.currentTimeMillis());
	}

	private static void saveFirstRequestTime() {
		PreferenceManager.getInstance().getPreferences().putLong("ads_first_request_time", System.currentTimeMillis());
	}

	private static void checkFirstRequest() {
		// The flag is cleared before the time is saved; with its default of true, a fresh install
		// takes this branch once.
		if (PreferenceManager.getInstance().getPreferences().getBoolean("is_ads_first_request",true)) {
			PreferenceManager.getInstance().getPreferences().putBoolean("is_ads_first_request", false);
			saveFirstRequestTime();
		}
	}

	public static boolean isAppInstallActivated() {
		return PreferenceManager.getInstance().getPreferences().getBoolean("appInstallActivate", false);
	}

	public static void setAppInstallActivated(boolean activated) {
		PreferenceManager.getInstance().getPreferences().putBoolean("appInstallActivate", activated);
	}

}
