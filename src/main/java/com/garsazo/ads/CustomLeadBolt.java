package com.garsazo.ads;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.pad.android.iappad.AdController;
import com.pad.android.listener.AdListener;

/**
 * Interstitial custom event. onAdLoaded reports receipt and presentation together, and
 * showInterstitial takes no action.
 */
public class CustomLeadBolt implements CustomEventInterstitial { 

	private Activity callActivity;
	private CustomEventInterstitialListener callListener;
	private AMAAdMobViewInterstitial adObject; 

	private static final String TAG = "AMAAdMob CustomLeadBolt";
	private static String LB_SECTION_ID = "YOUR_LEADBOLT_SECTION_ID";

	private AdController myController;


	@Override
	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
			String html, String parameter, MediationAdRequest mediationAdRequest,
			Object customEventExtras) {

		Log.e(TAG,"requestInterstitialAd() CustomLeadBolt");
		// Store these before addLeadBoltView, because the anonymous listener reads callListener and
		// AdController receives callActivity.
		callListener = listener;
		callActivity = activity;

		addLeadBoltView();
		// The cast throws ClassCastException if the extras are another type. A null value passes.
		adObject = (AMAAdMobViewInterstitial) customEventExtras;

	}
	public void addLeadBoltView(){


		myController = new AdController(callActivity, LB_SECTION_ID, new AdListener() {

			@Override
			public void onAdAlreadyCompleted() {
				// This method is called if an ad has been already clicked or
				// viewed
				Log.e(TAG,"LeadBolt onAdAlreadyCompleted");
			}

			@Override
			public void onAdClicked() {
				// This method is called when an ad is clicked
				Log.e(TAG,"LeadBolt onAdClicked");

			}

			@Override
			public void onAdClosed() {
				// This method is called when an ad is closed
				Log.e(TAG,"LeadBolt onAdClosed");
				// A LeadBolt close maps to a mediation dismiss.
				callListener.onDismissScreen();
			}

			@Override
			public void onAdCompleted() {
				// This method is called when an ad is completed. It is applied
				// for video ad
				Log.e(TAG,"LeadBolt onAdCompleted");
			}

			@Override
			public void onAdFailed() {
				// This method is called when an ad has been failed
				Log.e(TAG,"LeadBolt onAdFailed");
				callListener.onFailedToReceiveAd();
			}

			@Override
			public void onAdHidden() {
				// This method is called when an ad has been hidden
				Log.e(TAG,"LeadBolt onAdHidden");
			}

			@Override
			public void onAdLoaded() {
				// This method is called when an ad has been loaded
				Log.e(TAG,"LeadBolt onAdLoaded");
				// Received and present are reported back to back, in this order.
				callListener.onReceivedAd();
				callListener.onPresentScreen();
			}

			@Override
			public void onAdPaused() {
				// This method is called when an ad has been paused
				Log.e(TAG,"LeadBolt onAdPaused");
			}

			@Override
			public void onAdProgress() {
				// This method is called when an ad has been in progress
				Log.e(TAG,"LeadBolt onAdProgress");
			}

			@Override
			public void onAdResumed() {
				// This method is called when an ad has been resumed
				Log.e(TAG,"LeadBolt onAdResumed");
			}
		});

		myController.loadAd();
	}

	@Override
	public void showInterstitial(){
	}		

	@Override
	public void destroy(){
		Log.e(TAG,"LeadBolt destroy");
		// Needs an earlier requestInterstitialAd call, otherwise myController is null.
		myController.destroyAd();
	}
}
