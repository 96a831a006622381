// Stand-in for the RevMob SDK (com.revmob.ads.RevMobAdsListener): what a RevMob ad reports.
package com.revmob.ads;

public interface RevMobAdsListener {

	public void onRevMobAdReceived();
	public void onRevMobAdNotReceived(String message);
	public void onRevMobAdClicked();
	public void onRevMobAdDismiss();
}
