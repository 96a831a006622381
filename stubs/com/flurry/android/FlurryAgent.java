// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): no analytics server is
// reachable here, so each call the app makes is only logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "logEvent " + event);
	}

	public static void setAge(int age) {
		Log.i(TAG, "setAge " + age);
	}
}
