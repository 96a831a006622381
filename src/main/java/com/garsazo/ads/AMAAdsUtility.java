/*
 * A static helper that asks AMAAdMob whether a network is connected and hands the answer to a
 * Handler as a message.
 */
package com.garsazo.ads;

import android.os.Handler;

public class AMAAdsUtility {

	/**
	 * Tells the handler whether a network is up (what 1) or not (what 0). The check runs on its
	 * own thread and is given timeoutMs; a check still running then counts as no network. The
	 * answer is dispatched on the calling thread before this returns, so the caller can act on it
	 * at once.
	 */
	public static void isNetworkAvailable(Handler handler, int timeoutMs) {
		final boolean[] up = new boolean[1];
		Thread check = new Thread() {
			@Override
			public void run() {
				up[0] = AMAAdMob.isConnected();
			}
		};
		check.start();
		try {
			// A timeoutMs of 0 makes join wait until the check ends, with no timeout. An interrupt
			// is swallowed, and whatever up[0] holds is sent, false unless the check has finished.
			check.join(timeoutMs);
		} catch (InterruptedException e) {
		}
		handler.dispatchMessage(handler.obtainMessage(up[0] ? 1 : 0));
	}
}
