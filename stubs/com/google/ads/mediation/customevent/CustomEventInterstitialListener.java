// Stand-in for the Google AdMob SDK
// (com.google.ads.mediation.customevent.CustomEventInterstitialListener): what an interstitial
// custom event reports back to AdMob mediation.
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {

	public void onReceivedAd();
	public void onFailedToReceiveAd();
	public void onPresentScreen();
	public void onDismissScreen();
	public void onLeaveApplication();
}
