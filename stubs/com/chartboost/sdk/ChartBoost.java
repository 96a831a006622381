// Stand-in for the Chartboost SDK (com.chartboost.sdk.ChartBoost): the shared session the app
// sets up. The app asks it for no ad, so it keeps the ids and logs the install.
package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

public class ChartBoost {

	private static ChartBoost shared;

	private String appId;
	private String appSignature;

	public static ChartBoost getSharedChartBoost(Context context) {
		if (shared == null)
			shared = new ChartBoost();
		return shared;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppSignature(String appSignature) {
		this.appSignature = appSignature;
	}

	public void install() {
		Log.i("ChartBoost", "install " + appId + " " + appSignature);
	}
}
