// Stand-in for the Mobclix SDK (com.mobclix.android.sdk.MobclixMMABannerXLAdView): the 300x50
// banner view; it behaves as MobclixAdView.
package com.mobclix.android.sdk;

import android.app.Activity;

public class MobclixMMABannerXLAdView extends MobclixAdView {

	public MobclixMMABannerXLAdView(Activity activity) {
		super(activity);
	}
}
