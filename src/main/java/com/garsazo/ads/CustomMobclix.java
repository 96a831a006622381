/*
 * Plugs a Mobclix banner into AdMob custom-event mediation. requestBannerAd stores the mediation
 * listener and activity, then creates a Mobclix banner view, registers this object for its events
 * and requests an ad. Mobclix callbacks are forwarded to the stored listener: success passes the
 * loaded view, failure and click pass through, and a custom-ad touch-through is reported as a
 * dismissed screen. The same fixed keyword text is returned for both keywords and query.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.util.Log;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class CustomMobclix implements CustomEventBanner, MobclixAdViewListener {
	private CustomEventBannerListener callListener;
	private Activity	callActivity;
	private MobclixMMABannerXLAdView adview_banner; 

	private static final String TAG = "AdMobActivityMobClix";

	@Override
	public void requestBannerAd(CustomEventBannerListener listener, Activity activity,
			String html, String parameter, AdSize adSize,
			MediationAdRequest mediationAdRequest, Object customEventExtras) {

		Log.e(TAG,"requestBannerAd() CustomMobclix");

		callListener = listener;
		callActivity = activity;

		addMobclixView();
	}

	public void addMobclixView(){

		adview_banner = new MobclixMMABannerXLAdView(callActivity);

		// Registering before getAd ensures the load result reaches this object.
		adview_banner.addMobclixAdViewListener(this);

		// Request a new ad from the Mobclix servers.
		adview_banner.getAd();

	}

	@Override
	public void destroy(){

	}

	@Override
	public String keywords() {
		Log.v(TAG,"Mobclix keywords");
		return "love, casual, fashion, games, gifts, travel, shopping";
	}

	@Override
	public String query() {
		Log.v(TAG,"Mobclix query");
		return "love, casual, fashion, games, gifts, travel, shopping";
	}

	@Override
	public void onAdClick(MobclixAdView adview) {
		Log.v(TAG,"Mobclix onAdClick");
		callListener.onClick();
	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView adview, String url) {
		Log.v(TAG,"Mobclix onCustomAdTouchThrough");

		callListener.onDismissScreen();
	}

	@Override
	public void onFailedLoad(MobclixAdView adview, int code) {
		// The numeric error code is only logged; mediation receives a plain failure with no code.
		Log.v(TAG,"Mobclix failedload with error code: " + code);
		callListener.onFailedToReceiveAd();
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView adview, int code) {
		// Returns false for every code, only logging the value it was given.
		Log.v(TAG,"Mobclix onOpenAllocationLoad with arg: " + code);
		return false;
	}

	@Override
	public void onSuccessfulLoad(MobclixAdView adview) {
		Log.v(TAG,"Mobclix loaded");
		// Hands the Mobclix view that finished loading to mediation as the banner to show.
		callListener.onReceivedAd(adview);
	}
	
}
