// Stand-in for the Google AdMob SDK
// (com.google.ads.mediation.customevent.CustomEventBannerListener): what a banner custom event
// reports back to AdMob mediation.
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {

	public void onReceivedAd(View view);
	public void onFailedToReceiveAd();
	public void onClick();
	public void onDismissScreen();
}
