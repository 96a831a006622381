// Stand-in for the Mobclix SDK (com.mobclix.android.sdk.MobclixAdView): a banner view. No ad
// server is reachable here, so getAd is answered on the main thread with onFailedLoad; a test
// sets fill to get onSuccessfulLoad instead.
package com.mobclix.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class MobclixAdView extends RelativeLayout {

	/** Set by a test: requests are answered with an ad. */
	public static boolean fill = false;

	private static final int UNAVAILABLE = -503;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();

	public MobclixAdView(Context context) {
		super(context);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
		listeners.add(listener);
	}

	public void getAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (MobclixAdViewListener listener : listeners) {
					if (fill)
						listener.onSuccessfulLoad(MobclixAdView.this);
					else
						listener.onFailedLoad(MobclixAdView.this, UNAVAILABLE);
				}
			}
		});
	}
}
