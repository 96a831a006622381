// Stand-in for Google's GCM client library (gcm.jar), com.google.android.gcm.GCMRegistrar: no push
// service is reachable here, so register makes up a registration id and GCMBaseIntentService.deliver
// hands it to the app's GCMIntentService, as GCM's reply would; unregister hands back the clearing.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar
{
	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";
	static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar()
	{
	}

	/**
	 * Accepts any device here, unlike the GCM library, which throws UnsupportedOperationException
	 * when the device cannot use GCM.
	 */
	public static void checkDevice(Context context)
	{
	}

	public static void register(Context context, String... senderIds)
	{
		Intent intent = new Intent(GCMBaseIntentService.INTENT_REGISTRATION);
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, "stub-" + UUID.randomUUID());
		GCMBaseIntentService.deliver(context, intent);
	}

	public static void unregister(Context context)
	{
		Intent intent = new Intent(GCMBaseIntentService.INTENT_REGISTRATION);
		intent.putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, context.getPackageName());
		GCMBaseIntentService.deliver(context, intent);
	}

	/**
	 * Does nothing here; the GCM library unregisters its retry receiver.
	 */
	public static void onDestroy(Context context)
	{
	}

	public static String getRegistrationId(Context context)
	{
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegistered(Context context)
	{
		return getRegistrationId(context).length() > 0;
	}

	public static boolean isRegisteredOnServer(Context context)
	{
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag)
	{
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	static void setRegistrationId(Context context, String regId)
	{
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(PROPERTY_REG_ID, regId).commit();
	}
}
