// Stand-in for the Google AdMob SDK (com.google.ads.Ad): an ad being loaded or shown.
package com.google.ads;

public interface Ad {

	public void stopLoading();
}
