// Stand-in for the Facebook Android SDK's FacebookError (com.facebook.android.FacebookError):
// the error a Graph API answer carries.
package com.facebook.android;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
