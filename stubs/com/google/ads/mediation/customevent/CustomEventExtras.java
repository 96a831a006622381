// Stand-in for the Google AdMob SDK (com.google.ads.mediation.customevent.CustomEventExtras):
// objects for custom events, by label. No mediation runs here, so they go nowhere: a test hands
// the object to a custom event itself, as mediation would.
package com.google.ads.mediation.customevent;

public class CustomEventExtras {

	public CustomEventExtras addExtra(String label, Object value) {
		return this;
	}
}
