// Stand-in for the Google AdMob SDK (com.google.ads.AdSize): the banner size.
package com.google.ads;

public class AdSize {

	/**
	 * BANNER carries no width or height in this stub, unlike AdMob, where it is 320x50.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
