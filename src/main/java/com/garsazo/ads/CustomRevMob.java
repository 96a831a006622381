/*
 * Plugs a RevMob fullscreen ad into AdMob custom-event mediation as an interstitial. The RevMob
 * session and the fullscreen object are static, so every instance of this class shares them. Each
 * request reuses or restarts the session, builds a new fullscreen whose listener forwards click,
 * dismiss, receipt and failure to this instance's mediation listener, and casts the extras to the
 * interstitial wrapper used on failure. showInterstitial displays the ad only once it has loaded.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.revmob.RevMob;
import com.revmob.ads.RevMobAdsListener;
import com.revmob.ads.fullscreen.Fullscreen;

public class CustomRevMob implements CustomEventInterstitial { 

	private Activity callActivity;
	private CustomEventInterstitialListener callListener;
	private AMAAdMobViewInterstitial adObject; 

	private static final String TAG = "AMAAdMob CustomRevMob";
	private static String APPLICATION_ID = "YOUR_REVMOB_APPLICATION_ID";
	private static String PLACEMENT_ID = "YOUR_REVMOB_PLACEMENT_ID";
	/**
	 * A later request from any instance overwrites revmobFs, so the latest requester's listener
	 * receives all events.
	 */
	private static RevMob revmob; 
	private static Fullscreen revmobFs;

	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
			String html, String parameter, MediationAdRequest mediationAdRequest,
			Object customEventExtras) {
		Log.e(TAG,"requestInterstitialAd() CustomRevMob");
		callListener = listener;
		callActivity = activity;
		
		addRevMobView();
		// A null extra passes this cast; any other type throws ClassCastException.
		adObject = (AMAAdMobViewInterstitial) customEventExtras;
		
	}
	public void addRevMobView(){
		// The first request starts the session; later ones restart it only when RevMob reports the
		// existing session for this id can be replaced, otherwise the old session is kept.
		if(revmob == null){
            revmob = RevMob.start(callActivity, APPLICATION_ID);
        } else {
            if(RevMob.canReplaceExistentSession(APPLICATION_ID)){
                revmob = null;
                System.gc();
                revmob = RevMob.start(callActivity, APPLICATION_ID);
            }
        }

        revmobFs = null;
        System.gc();
        // Rebuilt on every request so its listener captures the current callListener and adObject.
        revmobFs = revmob.createFullscreen(callActivity, PLACEMENT_ID);
        
        revmobFs.setRevMobListener(new RevMobAdsListener() {
            @Override
            public void onRevMobAdClicked() {
                Log.v(TAG, "RevMob clicked");
            	callListener.onLeaveApplication();
            }

            @Override
            public void onRevMobAdDismiss() {
                Log.v(TAG, "RevMob dismissed");
                callListener.onDismissScreen();
            }

            @Override
            public void onRevMobAdNotReceived(String arg0) {
    			Log.v(TAG,"RevMob failed");
    			// Stops the wrapper's loading before mediation is told the ad failed.
    			adObject.stopLoading();
    			callListener.onFailedToReceiveAd();
            }

            @Override
            public void onRevMobAdReceived() {
    			Log.v(TAG,"RevMob received");
    			callListener.onReceivedAd();
            }
        });
        
        revmob.printEnvironmentInformation(callActivity);
        
	}
	
	@Override
	public void showInterstitial(){
		// After destroy or before loading finishes this does nothing, and onPresentScreen is
		// reported only when show is actually called.
		if(revmobFs != null && revmobFs.isAdLoaded()){
			revmobFs.show();
			callListener.onPresentScreen();
		}
	}

	@Override
	public void destroy(){
		Log.i(TAG,"destroy");
		// The field is static, so this clears the fullscreen for every instance until the next
		// request.
		revmobFs = null;
	}
}
