/*
 * Static wrappers that forward analytics calls to FlurryAgent and to the Google Analytics tracker
 * held by MyApplication. Each call is guarded by a MyApplication flag, so a disabled service turns
 * the matching calls into no-ops. Session starts and ends are meant to be called in pairs with the
 * same activity.
 */
package com.garsazo;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

public class Utility {
	
	public static void startFlurrySesion(Activity activity){
		if(MyApplication.activateFlurry)
			FlurryAgent.onStartSession(activity, "YOUR_FLURRY_API_KEY");
	}
	
	public static void endFlurrySesion(Activity activity){
		if(MyApplication.activateFlurry)
			FlurryAgent.onEndSession(activity);
	}
	
	public static void addFlurryEvent(String event){
		if(MyApplication.activateFlurry)
			FlurryAgent.logEvent(event);
	}
	
	public static void setFlurryAge(int age){
		if(MyApplication.activateFlurry)
			FlurryAgent.setAge(age);
	}
	
	public static void startGoogleSesion(Activity activity){
		if(MyApplication.activateGoogleAnalitics){
			// 30 is the tracker's dispatch period in seconds.
			MyApplication.tracker.startNewSession("YOUR_GA_TRACKING_ID", 30, activity);
		}
	}
	
	public static void addGoogleAEvent(String category, String action, String lable, int value){
		if(MyApplication.activateGoogleAnalitics){
			// The event's category, action, label and integer value are passed through unchanged.
			MyApplication.tracker.trackEvent(category, action, lable, value);
		}
	}
	
	public static void endGoogleSesion(Activity activity){
		if(MyApplication.activateGoogleAnalitics)
			MyApplication.tracker.stopSession();
	
	}
	

}
