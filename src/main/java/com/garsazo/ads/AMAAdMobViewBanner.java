/*
 * Wraps an AdMob AdView in an AMAAdView. The constructor posts the creation, attachment and
 * loading of the AdView to the UI thread, so adView stays null until that runnable has run. Each
 * AdListener callback becomes an AMAAdView event code passed to notifyAMAAdMobListener, which
 * updates the ready flag and calls the registered listeners.
 */
package com.garsazo.ads;

import android.app.Activity;
import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AMAAdMobViewBanner extends AMAAdView implements AdListener{

	private static final String TAG = "AMAAdMobViewBanner";
	
	private static final String UNIT_ID_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
	
	private Activity callActivity = null;
	private AdSize adSize;

	private AMAAdMobViewBanner instance;

	private AdView adView;
	
	
	public static String adEvent = "Ad clicks on Banner";
	
	public AMAAdMobViewBanner(Activity activity, AdSize size, int type){
		
		super(activity);
		
		super.setAdViewType(type);
		
		instance = this;
		callActivity = activity;
		adSize = size;
		
		// Queued on the UI thread so that the constructor can be called from any thread while the
		// AdView is still built on the UI thread.
		callActivity.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				 
				adView = new AdView(callActivity, adSize, 
						UNIT_ID_BANNER);

				// Set the AdListener
				adView.setAdListener(instance);

				instance.addView(adView);

				adView.loadAd(new AdRequest());
				
			}
		});

	}

	@Override
	public void unloadAMAAd() {
		Log.e(TAG, "AMAAdMobView unloadAMAAd()");
		// The teardown is only queued here, so System.gc below runs without waiting for it.
		callActivity.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
		
				instance.removeAllViews();
				if (adView != null) {
					adView.destroy();
					adView = null;
				}
			}
		});
		System.gc();
	}

	@Override
	public void onDismissScreen(Ad ad) {
		Log.e(TAG, "onDismissScreen()");
		notifyAMAAdMobListener(AMAAdMobViewBanner.EVENT_DISMISSED);

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		Log.e(TAG, "onFailedToReceiveAd() error " + error);
		// Sets the ready flag to false and calls onFailedLoadBanner on each listener.
		notifyAMAAdMobListener(AMAAdMobViewBanner.EVENT_FAILED_BANNER);
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		Log.e(TAG, "onLeaveApplication()");
		notifyAMAAdMobListener(AMAAdMobViewBanner.EVENT_LEAVE_APP);
		
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		// Only logs. No event reaches the listeners.
		Log.e(TAG, "onPresentScreen()");
	}

	@Override
	public void onReceiveAd(Ad ad) {

	
		  
			Log.e(TAG, "onReceiveAd()");
		
		notifyAMAAdMobListener(AMAAdMobViewBanner.EVENT_LOADED);
	}
	


	
}
