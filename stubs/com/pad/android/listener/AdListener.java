// Stand-in for the LeadBolt SDK (com.pad.android.listener.AdListener): what a LeadBolt ad
// reports.
package com.pad.android.listener;

public interface AdListener {

	public void onAdAlreadyCompleted();
	public void onAdClicked();
	public void onAdClosed();
	public void onAdCompleted();
	public void onAdFailed();
	public void onAdHidden();
	public void onAdLoaded();
	public void onAdPaused();
	public void onAdProgress();
	public void onAdResumed();
}
