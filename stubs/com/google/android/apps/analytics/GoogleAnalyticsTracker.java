// Stand-in for the Google Analytics for Android SDK
// (com.google.android.apps.analytics.GoogleAnalyticsTracker): no analytics server is reachable
// here, so each call the app makes is only logged.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		Log.i(TAG, "getInstance");
		return INSTANCE;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		Log.i(TAG, "startNewSession " + accountId + " " + dispatchPeriod);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "trackEvent " + category + " " + action + " " + label + " " + value);
	}

	public void stopSession() {
		Log.i(TAG, "stopSession");
	}
}
