// Stand-in for the InnerActive SDK (com.inneractive.api.ads.InneractiveAdListener): what an
// InnerActive ad reports.
package com.inneractive.api.ads;

public interface InneractiveAdListener {

	public void onIaAdClicked();
	public void onIaAdExpand();
	public void onIaAdExpandClosed();
	public void onIaAdFailed();
	public void onIaAdReceived();
	public void onIaAdResize();
	public void onIaAdResizeClosed();
	public void onIaDefaultAdReceived();
}
