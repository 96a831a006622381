/*
 * Exercises push notifications end to end. DashboardActivity's start registers with GCM and posts
 * a form to NotifServer, which records every form in forms and answers with its status.
 * GCMIntentService turns a received message into notification 777777, and the menu's notification
 * item unregisters the device. activateNotif is switched on before each test, and the server is
 * stopped and its status reset to 200 after each, because all of these are static and outlive a
 * test.
 */
package com.garsazo.lovetest.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.Menu;

import com.garsazo.MyApplication;
import com.garsazo.stubs.NotifServer;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest
{
	@Before
	public void setUp()
	{
		MyApplication.activateNotif = true;
	}

	@After
	public void tearDown()
	{
		NotifServer.stop();
		NotifServer.status = 200;
	}

	private DashboardActivity startDashboard()
	{
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// Runs the work that the start queued on the main looper before the test reads forms or
		// preferences.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The form posted to path for regId (other JVMs' runs may post to the same port meanwhile). */
	private Map<String, String> form(String path, String regId)
	{
		// The loop scans a copy because the server may add forms while it runs; matching both path
		// and register_id skips posts from other runs.
		for (Map<String, String> form : new ArrayList<Map<String, String>>(NotifServer.forms))
			if (path.equals(form.get("path")) && regId.equals(form.get("register_id")))
				return form;
		throw new AssertionError("no " + path + " form for " + regId + " in " + NotifServer.forms);
	}

	private Notification push(Context context, String link)
	{
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Boo!")
				.putExtra("message", "A new test is out").putExtra("link", link);
		// Calls onHandleIntent directly on a service Robolectric built, so no broadcast or GCM
		// delivery takes part.
		Robolectric.setupService(GCMIntentService.class).onHandleIntent(message);
		// The notification is looked up under id 777777; if none was posted under that id this
		// gives null, and the next line throws NullPointerException.
		Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(777777);
		assertEquals("Boo!", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("A new test is out", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		return n;
	}

	@Test
	public void registersShowsMessageAndUnregisters() throws Exception
	{
		NotifServer.start();
		DashboardActivity activity = startDashboard();
		String regId = GCMRegistrar.getRegistrationId(activity);
		assertTrue(regId.length() > 0);
		Map<String, String> form = form("/register-act.php", regId);
		assertEquals("com.garsazo.lovetest.halloween", form.get("package"));
		assertEquals("4", form.get("version_code"));
		assertEquals(Build.MODEL, form.get("device"));
		// The device counts as registered on the server only after a 200 reply; the 500 test below
		// checks the opposite.
		assertTrue(GCMRegistrar.isRegisteredOnServer(activity));

		Intent tap = shadowOf(push(activity, "http://example.com/new").contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, tap.getAction());
		assertEquals(Uri.parse("http://example.com/new"), tap.getData());

		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.menuNotif));
		shadowOf(Looper.getMainLooper()).idle();
		// Unregistering clears the id to an empty string and saves Notifications as false in
		// LoveTestSave; the default of true passed here shows up if nothing was saved.
		assertEquals("", GCMRegistrar.getRegistrationId(activity));
		form("/unregister-act.php", regId);
		assertFalse(activity.getSharedPreferences("LoveTestSave", 0).getBoolean("Notifications", true));
	}

	@Test
	public void errorStatusLeavesDeviceUnregisteredOnServer() throws Exception
	{
		NotifServer.start();
		NotifServer.status = 500;
		DashboardActivity activity = startDashboard();
		form("/register-act.php", GCMRegistrar.getRegistrationId(activity));
		assertFalse("marked registered on a 500", GCMRegistrar.isRegisteredOnServer(activity));
	}

	@Test
	public void messageWithoutLinkOpensTheApp()
	{
		DashboardActivity activity = startDashboard();
		// With a null link, tapping the notification opens DashboardActivity instead of a VIEW
		// intent.
		Intent tap = shadowOf(push(activity, null).contentIntent).getSavedIntent();
		assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void serverUnreachableKeepsIdAndNextStartRegisters() throws Exception
	{
		// The first start runs before the server is up, so GCM gives an id but no form is
		// recorded. The second start, with the server running, posts that same id, which shows the
		// id was kept and the server step was tried again.
		DashboardActivity activity = startDashboard();
		String regId = GCMRegistrar.getRegistrationId(activity);
		assertTrue(regId.length() > 0);
		NotifServer.start();
		startDashboard();
		form("/register-act.php", regId);
	}
}
