/*
 * Static wrappers over the LoveTestSave SharedPreferences file, storing boolean progress and
 * settings flags. Each setter writes one key and commits synchronously. Each getter reads its key
 * back with a default of false, except hasAds and Notifications, which default to true. Most
 * methods reach storage through MyApplication.getAppContext(), so they work only after
 * MyApplication.onCreate has stored the context. The two methods that take a Context avoid that
 * dependency.
 */
package com.garsazo;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveManager {

	public static void setTestSectionFinish(boolean value, int section) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The key is built per section by concatenation; for example, section 3 gives
		// "SectionFinished3", the same key that isTestSectionFinished reads.
		editor.putBoolean("SectionFinished" + section, value);
		// commit writes to disk before returning; its boolean success result is ignored here and
		// in every setter below.
		editor.commit();
	}

	public static void setTestInProgress(boolean value, int section) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("InProgress" + section, value);
		editor.commit();
	}

	public static void setChallengeInProgress(boolean value) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("ChallengeInProgress", value);
		editor.commit();
	}

	public static void setSummerTestInProgress(boolean value) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("SummerInProgress", value);
		editor.commit();
	}
	
	public static void setHalloweenTestInProgress(String testId, boolean value) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The key is the test id followed by the suffix; for example, "t1" gives
		// "t1HalloweenInProgress", and a null testId gives "nullHalloweenInProgress".
		editor.putBoolean(testId + "HalloweenInProgress", value);
		editor.commit();
	}
	
	public static boolean isHalloweenTestInProgress(String testId) {
		SharedPreferences settings = MyApplication.getAppContext().getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		return settings.getBoolean(testId + "HalloweenInProgress", false);
	}

	public static boolean isTestInProgress(int section) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		return settings.getBoolean("InProgress" + section, false);
	}

	public static boolean isTestSectionFinished(int section) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		return settings.getBoolean(
				"SectionFinished" + section, false);
	}

	public static boolean isChallengeInProgress() {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		return settings.getBoolean("ChallengeInProgress", false);
	}

	public static boolean isSummerTestInProgress() {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		return settings.getBoolean("SummerInProgress", false);
	}

	public static boolean hasAdvices(int section) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		// Reads one isAdvice flag per section, such as "isAdvice2"; it is false when never set.
		return settings.getBoolean("isAdvice" + section, false);
	}

	public static boolean hasAds() {
		// Mode 0 is the value of Context.MODE_PRIVATE, so this opens the same file as the other
		// methods. It returns true until saveHasAds stores false.
		return MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", 0).getBoolean(
						"hasAds", true);
	}

	public static void saveHasAds(boolean value) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("hasAds", value);
		editor.commit();
	}
	
	public static void loadNotifSettings(Context context) {
		// Reads through the context passed in instead of getAppContext, then stores the value
		// through setNotifON, which saves it back again.
		boolean notif = context.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE)
				.getBoolean("Notifications", true); 
		MyApplication.setNotifON(notif);
	}

	public static void saveNotifSettings(boolean value) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("Notifications", value);
		editor.commit();
	}
	
    public static boolean isSummerTestFinished(Context context) {
    	// Key SummerTest, default false. setSummerTestFinished below writes this key, while
    	// MyApplication keeps a separate in-memory copy.
    	return context.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE).getBoolean("SummerTest",false);
    }
    
    public static void setSummerTestFinished(boolean value) {
		SharedPreferences settings = MyApplication.getAppContext()
				.getSharedPreferences("LoveTestSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("SummerTest", value);
		editor.commit();
	}
}
