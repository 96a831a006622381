// Stand-in for the Google AdMob SDK (com.google.ads.InterstitialAd): a full-screen ad. No ad
// server is reachable here, so each request is answered on the main thread with
// onFailedToReceiveAd(NO_FILL); a test sets fill to get an ad, whose show presents it and then
// dismisses it.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	/** Set by a test: requests are answered with an ad. */
	public static boolean fill = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (fill)
					adListener.onReceiveAd(InterstitialAd.this);
				else
					adListener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
			}
		});
	}

	/**
	 * Presents the ad at once; it is dismissed once the main thread is free, as if the user
	 * closed it.
	 */
	public void show() {
		// Presents even when no ad was received, unlike AdMob's InterstitialAd, which shows only
		// once isReady is true.
		adListener.onPresentScreen(this);
		handler.post(new Runnable() {
			@Override
			public void run() {
				adListener.onDismissScreen(InterstitialAd.this);
			}
		});
	}

	@Override
	public void stopLoading() {
		handler.removeCallbacksAndMessages(null);
	}
}
