/*
 * Requests an AdMob interstitial as soon as it is constructed and shows it the moment it arrives.
 * The view has no visible children and serves as the handle that gets placed and carries the
 * listeners. This object is passed in the request extras under two custom-event labels, so
 * mediation custom events can reach it. Failure is reported as EVENT_FAILED_INTERSTITIAL, which
 * AMAAdMob's listener uses to swap in a fallback view.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.InterstitialAd;
import com.google.ads.mediation.customevent.CustomEventExtras;

public class AMAAdMobViewInterstitial extends AMAAdView implements AdListener{

	private static final String TAG = "AMAAdMob ViewInterstitial";
	
	
	private static final String UNIT_ID_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	
	private Activity callActivity = null;
	private AdSize adSize;

	private AMAAdMobViewInterstitial instance;

	private InterstitialAd interstitialAd;
	
	
	public static String adEvent = "Ad clicks on Banner";
	
	public AMAAdMobViewInterstitial(Activity activity, AdSize size, int type){
		
		super(activity);
		super.setAdViewType(type);
		instance = this;
		callActivity = activity;
		adSize = size;

		AdRequest adRequest = new AdRequest();
		 
		 // Create network extras to pass in param
		 CustomEventExtras extras = new CustomEventExtras();
		 // Mediation custom events registered under these labels receive this view through the
		 // network extras.
		 extras.addExtra("CustomChartBoost", instance);
		 extras.addExtra("CustomRevMob", instance);
		 // Update the targeting parameters with the network extras
		 adRequest.setNetworkExtras(extras);
		 
		// Unlike the banner, the load starts on the constructor's calling thread.
		interstitialAd = new InterstitialAd(callActivity, UNIT_ID_INTERSTITIAL);
		interstitialAd.setAdListener(instance);
		
		 interstitialAd.loadAd(adRequest);

	}

	@Override
	public void unloadAMAAd() {
		Log.e(TAG, "AMAAdMobView unloadAMAAd()");
		callActivity.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
		
				instance.removeAllViews();
				if (interstitialAd != null) {
					interstitialAd.stopLoading();
					interstitialAd = null;
				}
			}
		});
		System.gc();
	}
	
	/**
	 * Halts the current load but keeps the reference, unlike unloadAMAAd.
	 */
	public void stopLoading(){
		if (interstitialAd != null) {
			interstitialAd.stopLoading();
			
		}
	}
	

	@Override
	public void onDismissScreen(Ad ad) {
		Log.e(TAG, "onDismissScreen()");
		notifyAMAAdMobListener(EVENT_DISMISSED);
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		Log.e(TAG, "onFailedToReceiveAd() error " + error);
		// Listeners are notified first. For AD_TYPE_INTERSTITIAL_BANNER_GMG that can already
		// destroy this view before stopLoading runs.
		notifyAMAAdMobListener(EVENT_FAILED_INTERSTITIAL);
		ad.stopLoading();
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		Log.e(TAG, "onLeaveApplication()");
		notifyAMAAdMobListener(EVENT_LEAVE_APP);
		
		
	}

	@Override
	public void onPresentScreen(Ad ad) {

		Log.e(TAG, "onPresentScreen()");

	}

	@Override
	public void onReceiveAd(Ad ad) {
		
			Log.e(TAG, "onReceiveAd()");
			
		// The ad is shown right away on receipt. It is null only after unloadAMAAd has run.
		if (interstitialAd != null){
			interstitialAd.show();  
		}
		
		notifyAMAAdMobListener(EVENT_LOADED);
		
	}
	

}
