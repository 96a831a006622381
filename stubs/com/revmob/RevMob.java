// Stand-in for the RevMob SDK (com.revmob.RevMob): a session for one app id that makes
// fullscreen ads.
package com.revmob;

import android.app.Activity;
import android.util.Log;

import com.revmob.ads.fullscreen.Fullscreen;

public class RevMob {

	private static String sessionAppId;

	public static RevMob start(Activity activity, String appId) {
		sessionAppId = appId;
		return new RevMob();
	}

	/** True when a session runs for another app id. */
	public static boolean canReplaceExistentSession(String appId) {
		return sessionAppId != null && !sessionAppId.equals(appId);
	}

	public Fullscreen createFullscreen(Activity activity, String placementId) {
		return new Fullscreen();
	}

	public void printEnvironmentInformation(Activity activity) {
		Log.i("RevMob", "RevMob stand-in, app " + sessionAppId + ": no ad server");
	}
}
