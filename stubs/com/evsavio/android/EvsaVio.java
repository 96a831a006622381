// Stand-in for the EvsaVio rewards SDK (com.evsavio.android.EvsaVio): initialize only keeps the
// app id; no rewards server is reachable here.
package com.evsavio.android;

import android.app.Activity;
import android.util.Log;

public class EvsaVio {

	public static String appId;

	public static void initialize(Activity activity, String id) {
		appId = id;
		Log.i("EvsaVio", "initialize " + id);
	}
}
