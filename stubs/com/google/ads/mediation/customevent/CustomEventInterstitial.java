// Stand-in for the Google AdMob SDK
// (com.google.ads.mediation.customevent.CustomEventInterstitial): an interstitial network that
// AdMob mediation asks for an ad.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventInterstitial {

	public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
			String label, String serverParameter, MediationAdRequest mediationAdRequest,
			Object customEventExtra);

	public void showInterstitial();

	public void destroy();
}
