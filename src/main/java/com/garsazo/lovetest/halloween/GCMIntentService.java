/*
 * A GCM intent service whose three callbacks hand each event straight to GCMessaging; it keeps no
 * state of its own.
 */
package com.garsazo.lovetest.halloween;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives GCM's callbacks: a new registration id goes to the notification server, an
 * unregistration is reported to it, and a pushed message becomes a status-bar notification.
 */
public class GCMIntentService extends GCMBaseIntentService
{
	public GCMIntentService()
	{
		// The sender id given to the base class decides whose registrations and messages this
		// service handles.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId)
	{
		GCMessaging.serverRegister(context);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{
		GCMessaging.serverUnregister(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		GCMessaging.createNotification(context, intent);
	}
}
