/*
 * Application subclass that holds process-wide feature switches and settings as static fields,
 * filled from SaveManager when the process starts.
 */
package com.garsazo;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MyApplication extends Application {

	private static Context context;

	// / AMA ACTIVATE ///
	public static Boolean activateAds = true;
	public static Boolean activateShare = true;
	public static Boolean activateFlurry = true;
	public static Boolean activateGoogleAnalitics = true;
	public static Boolean marketGMG = true;
	public static Boolean activateDonate = true;
	public static Boolean activateNotif = true;
	public static Boolean activateRater = true;
	private static Boolean notifON = true;
	public static Boolean activateEvsaVio = true;
	private static Boolean summerTestFinished = false;

	public static GoogleAnalyticsTracker tracker;

	public static boolean activateGMG = true;
	public static MyApplication myApp;

	public static int BANNER_NB = 0;

	// AMA //

	public static boolean shownAtLaunch = true;
	public static String[] links;

	MediaPlayer mp;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before the SaveManager calls below, because they read
		// MyApplication.getAppContext().
		MyApplication.context = getApplicationContext();

		if (activateGoogleAnalitics) {
			tracker = GoogleAnalyticsTracker.getInstance();
		}

		myApp = this;
		// Defaults to true when nothing has been saved.
		activateAds = SaveManager.hasAds();
		// Loading goes through setNotifON, which writes the same value straight back to storage.
		SaveManager.loadNotifSettings(MyApplication.context);
		summerTestFinished = SaveManager
				.isSummerTestFinished(MyApplication.context);
		SoundManager.loadSoundSettings(MyApplication.context);

		// Below API 8, notifications are forced off regardless of the saved setting.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			activateNotif = false;
		}
	}

	public static Context getAppContext() {
		return MyApplication.context;
	}

	public static void setNotifON(Boolean notif) {
		notifON = notif;
		SaveManager.saveNotifSettings(notifON);
	}

	public static Boolean isNotifON() {
		return notifON;
	}

	/**
	 * Changes only the in-memory value; SaveManager.setSummerTestFinished is the method that
	 * persists it.
	 */
	public static void setSummerTestFinished(Boolean value) {
		summerTestFinished = value;
	}

	public static Boolean isSummerTestFinished() {
		return summerTestFinished;
	}
}
