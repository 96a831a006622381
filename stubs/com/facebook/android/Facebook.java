// Stand-in for the Facebook Android SDK's client (com.facebook.android.Facebook): no Facebook
// server is reachable here. authorize grants a local token at once and reports onComplete;
// request("me/feed", ..., "POST") with a token answers a JSON object with a new post id, and
// anything else (or a post while postFails is set by a test) answers a Graph API error object.
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	private static final String TAG = "Facebook";
	/** Set by a test's own call to make the next posts fail. */
	public static boolean postFails = false;
	private static int postCount = 0;

	private final String appId;
	private String accessToken = null;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		accessToken = "local-token-" + appId;
		Log.i(TAG, "authorize " + appId);
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public String request(String graphPath, Bundle parameters, String httpMethod)
			throws IOException {
		Log.i(TAG, "request " + httpMethod + " " + graphPath + " " + parameters.getString("message"));
		try {
			JSONObject answer = new JSONObject();
			if (accessToken == null || postFails || !"me/feed".equals(graphPath)
					|| !"POST".equals(httpMethod)) {
				JSONObject error = new JSONObject();
				error.put("type", "OAuthException");
				error.put("message", "The post could not be published.");
				answer.put("error", error);
			} else {
				postCount++;
				answer.put("id", "100001_" + postCount);
			}
			return answer.toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	public static interface DialogListener {

		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
