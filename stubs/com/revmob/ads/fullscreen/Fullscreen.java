// Stand-in for the RevMob SDK (com.revmob.ads.fullscreen.Fullscreen): a fullscreen ad, requested
// when made. No ad server is reachable here, so the request is answered on the main thread with
// onRevMobAdNotReceived; a test sets fill to get an ad, whose show presents it and then
// dismisses it.
package com.revmob.ads.fullscreen;

import android.os.Handler;
import android.os.Looper;

import com.revmob.ads.RevMobAdsListener;

public class Fullscreen {

	/** Set by a test: requests are answered with an ad. */
	public static boolean fill = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RevMobAdsListener listener;
	private boolean loaded = false;

	public Fullscreen() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (fill) {
					loaded = true;
					listener.onRevMobAdReceived();
				} else {
					listener.onRevMobAdNotReceived("No ad available");
				}
			}
		});
	}

	public void setRevMobListener(RevMobAdsListener listener) {
		this.listener = listener;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	/** Dismissed once the main thread is free, as if the user closed it. */
	public void show() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRevMobAdDismiss();
			}
		});
	}
}
