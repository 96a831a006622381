// Stand-in for Google's GCM client library (gcm.jar), com.google.android.gcm.GCMBaseIntentService:
// the app's GCMIntentService extends it; onHandleIntent dispatches GCM's intents by action to
// onRegistered / onUnregistered / onMessage (public here so a test can hand it a RECEIVE intent).
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class GCMBaseIntentService extends IntentService
{
	static final String INTENT_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";

	protected GCMBaseIntentService(String... senderIds)
	{
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	@Override
	public final void onHandleIntent(Intent intent)
	{
		Context context = getApplicationContext();
		String action = intent.getAction();
		// Error replies go unhandled and no onError exists here, unlike the GCM library, which
		// reports a failed registration to onError.
		if (INTENT_REGISTRATION.equals(action))
		{
			String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			if (regId != null)
			{
				GCMRegistrar.setRegistrationId(context, regId);
				onRegistered(context, regId);
			}
			else if (intent.getStringExtra(EXTRA_UNREGISTERED) != null)
			{
				String oldId = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, oldId);
			}
		}
		else if (INTENT_RECEIVE.equals(action))
		{
			// Every RECEIVE goes to onMessage here; the library routes deleted_messages notices to
			// onDeletedMessages.
			onMessage(context, intent);
		}
	}

	/** GCM's reply, later on the main thread: a new <package>.GCMIntentService handles the intent. */
	static void deliver(final Context context, final Intent intent)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					GCMBaseIntentService service = (GCMBaseIntentService) Class
							.forName(context.getPackageName() + ".GCMIntentService").newInstance();
					service.attachBaseContext(context.getApplicationContext());
					service.onHandleIntent(intent);
				}
				catch (ReflectiveOperationException e)
				{
					Log.e("GCMBaseIntentService", "no GCMIntentService", e);
				}
			}
		});
	}
}
