// Stand-in for the InnerActive SDK (com.inneractive.api.ads.InneractiveAd): an ad view that asks
// for an ad when made. No ad server is reachable here, so the request is answered on the main
// thread with onIaAdFailed; a test sets fill to get onIaAdReceived instead.
package com.inneractive.api.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.util.Hashtable;

public class InneractiveAd extends RelativeLayout {

	public enum IaAdType {
		Banner
	}

	public enum IaOptionalParams {
	}

	/** Set by a test: requests are answered with an ad. */
	public static boolean fill = false;

	private InneractiveAdListener listener;

	public InneractiveAd(Context context, String appId, IaAdType adType, int reloadSeconds,
			Hashtable<IaOptionalParams, String> metaData) {
		super(context);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (fill)
					listener.onIaAdReceived();
				else
					listener.onIaAdFailed();
			}
		});
	}

	public void setInneractiveListener(InneractiveAdListener listener) {
		this.listener = listener;
	}
}
