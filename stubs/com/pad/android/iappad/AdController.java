// Stand-in for the LeadBolt SDK (com.pad.android.iappad.AdController): an interstitial for one
// section. No ad server is reachable here, so loadAd is answered on the main thread with
// onAdFailed; a test sets fill to get an ad, which shows as it loads (onAdLoaded) and is then
// closed (onAdClosed).
package com.pad.android.iappad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pad.android.listener.AdListener;

public class AdController {

	/** Set by a test: requests are answered with an ad. */
	public static boolean fill = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final AdListener listener;

	public AdController(Context context, String sectionId, AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!fill) {
					listener.onAdFailed();
					return;
				}
				listener.onAdLoaded();
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onAdClosed();
					}
				});
			}
		});
	}

	public void destroyAd() {
		handler.removeCallbacksAndMessages(null);
	}
}
