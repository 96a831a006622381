// Stand-in for the Google AdMob SDK (com.google.ads.AdView): a banner. No ad server is reachable
// here, so each request is answered on the main thread with onFailedToReceiveAd(NO_FILL); a test
// sets fill to get a (placeholder) ad instead.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {

	/** Set by a test: requests are answered with an ad. */
	public static boolean fill = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener;

	/**
	 * In this stub adSize and adUnitId are ignored, unlike the AdMob AdView, which sizes itself by
	 * adSize and requests ads for adUnitId.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (fill) {
					TextView ad = new TextView(getContext());
					ad.setText("AdMob test ad");
					addView(ad);
					adListener.onReceiveAd(AdView.this);
				} else {
					adListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
				}
			}
		});
	}

	@Override
	public void stopLoading() {
		handler.removeCallbacksAndMessages(null);
	}

	public void destroy() {
		stopLoading();
	}
}
