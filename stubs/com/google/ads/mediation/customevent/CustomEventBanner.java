// Stand-in for the Google AdMob SDK (com.google.ads.mediation.customevent.CustomEventBanner): a
// banner network that AdMob mediation asks for an ad.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventBanner {

	public void requestBannerAd(CustomEventBannerListener listener, Activity activity,
			String label, String serverParameter, AdSize adSize,
			MediationAdRequest mediationAdRequest, Object customEventExtra);

	public void destroy();
}
