// Stand-in for the Google AdMob SDK (com.google.ads.AdRequest): one ad request and its error codes.
package com.google.ads;

import com.google.ads.mediation.customevent.CustomEventExtras;

public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}

	/**
	 * No mediation server runs here, so the extras go nowhere: a test hands them to a custom
	 * event itself.
	 */
	public AdRequest setNetworkExtras(CustomEventExtras extras) {
		return this;
	}
}
