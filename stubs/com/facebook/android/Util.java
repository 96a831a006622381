// Stand-in for the Facebook Android SDK's Util (com.facebook.android.Util): parseJson parses a
// Graph API answer with org.json and throws FacebookError when it holds an "error" member.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		// The SDK also special-cases "true", "false" and error_code answers; this stub does not.
		if (json.has("error")) {
			JSONObject error = json.optJSONObject("error");
			throw new FacebookError(error != null ? error.optString("message")
					: json.getString("error"));
		}
		return json;
	}
}
