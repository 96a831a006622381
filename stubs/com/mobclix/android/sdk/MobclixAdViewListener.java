// Stand-in for the Mobclix SDK (com.mobclix.android.sdk.MobclixAdViewListener): what a Mobclix
// banner reports, and the keywords it asks for.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {

	public void onSuccessfulLoad(MobclixAdView adview);
	public void onFailedLoad(MobclixAdView adview, int errorCode);
	public void onAdClick(MobclixAdView adview);
	public boolean onOpenAllocationLoad(MobclixAdView adview, int openAllocationCode);
	public void onCustomAdTouchThrough(MobclixAdView adview, String string);
	public String keywords();
	public String query();
}
