/*
 * Callbacks an AMAAdView sends to each registered listener, one for each event it reports.
 */
package com.garsazo.ads;

public interface AMAAdMobListener {

	public void onFailedLoadAMAAd();
	public void onLoadAMAAd();
	public void onFailedLoadInterstitial(AMAAdView amaAd);
	public void onFailedLoadBanner(AMAAdView banner);
	public void onDismissAMAAd();
	public void onLeaveAppAMAAd();
	
}
