/*
 * Plugs an InneractiveAd banner into AdMob custom-event mediation. requestBannerAd stores the
 * mediation listener and activity, then builds a new InneractiveAd view that reports its events
 * back to this object. Click, failure and receipt callbacks are forwarded to the stored listener,
 * and receipt hands over the ad view itself. Expand and resize events are only logged. Because the
 * forwarding callbacks dereference callListener, they work only after requestBannerAd has run.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.inneractive.api.ads.InneractiveAd;
import com.inneractive.api.ads.InneractiveAdListener;

import java.util.Hashtable;

public class CustomInnerActive implements CustomEventBanner, InneractiveAdListener {
	private CustomEventBannerListener callListener;
	private Activity	callActivity;
	
	private static final String TAG = "AdMobActivityInnerActive";
	private static final String INNERACTIVE_APP_ID = "YOUR_INNERACTIVE_APP_ID";
	private InneractiveAd iAd;
	/**
	 * Passed as the optional parameters of every InneractiveAd built here; nothing in this class
	 * adds entries, so requests go out with whatever the table holds.
	 */
	Hashtable<InneractiveAd.IaOptionalParams , String> metaData = new Hashtable<InneractiveAd.IaOptionalParams, String>();
	
	@Override
	public void requestBannerAd(CustomEventBannerListener listener,
			Activity activity, String html,
			String parameter, AdSize adSize,
			MediationAdRequest mediationAdRequest, Object customEventExtras) {
		
		Log.e(TAG,"requestBannerAd() CustomInnerActive");
		
		// Both must be set before addInnerActiveView: the constructor reads callActivity, and the
		// listener callbacks registered there read callListener.
		callListener = listener;
		callActivity = activity;
		
		addInnerActiveView();
		
	}
	
	/**
	 * Each call replaces iAd with a fresh view, so the received callbacks always report the most
	 * recently built ad.
	 */
	public void addInnerActiveView(){
		
		Log.e(TAG,"addInnerActiveView()");
		// Create an InneractiveAd object programmatically
				
		iAd = new InneractiveAd(
				callActivity, 
				INNERACTIVE_APP_ID, 
				InneractiveAd.IaAdType.Banner, 
				120, 
				metaData);
		
		// Register as listener
		iAd.setInneractiveListener(this);
		// Centers the ad horizontally inside whatever container mediation places it in.
		iAd.setGravity(Gravity.CENTER_HORIZONTAL);
		
	}
	@Override
	public void destroy(){
		
	}
	
	// -----------------------------------
	// 	InneractiveAdListener implementation
	// -----------------------------------
	@Override
	public void onIaAdClicked() {
		Log.e(TAG,"onIaAdClicked()");
		callListener.onClick();
		
	}

	@Override
	public void onIaAdExpand() {
		Log.e(TAG,"onIaAdExpand()");
	}

	@Override
	public void onIaAdExpandClosed() {
		Log.e(TAG,"onIaAdExpandClosed()");
	}

	@Override
	public void onIaAdFailed() {
		Log.e(TAG,"onIaAdFailed()");
		callListener.onFailedToReceiveAd();
	}

	@Override
	public void onIaAdReceived() {
		Log.e(TAG,"onIaAdReceived()");
		// The InneractiveAd object is itself the banner view that mediation will display.
		callListener.onReceivedAd(iAd);

	}

	@Override
	public void onIaAdResize() {
		Log.e(TAG,"onIaAdResize()");
	}

	@Override
	public void onIaAdResizeClosed() {
		Log.e(TAG,"onIaAdResizeClosed()");

	}

	@Override
	public void onIaDefaultAdReceived() {
		Log.e(TAG,"onIaDefaultAdReceived()");
		// A default ad is reported exactly like a regular one, so mediation treats it as a
		// successful fill.
		callListener.onReceivedAd(iAd);
	}

}
