/*
 * Walks the launch sequence in one test, firing the logo video's completion listener by hand and
 * feeding each started intent into the next Robolectric activity. On the dashboard it checks that
 * the six buttons are visible and prints them with the forms NotifServer recorded. The dashboard's
 * registration id must match the first recorded form. The decor view is then drawn into a 480x800
 * bitmap saved as PNG, and NATIVE graphics mode makes Robolectric really render it rather than use
 * no-op canvases.
 */
package com.garsazo.lovetest.halloween;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.garsazo.ChartboostActivity;
import com.garsazo.stubs.NotifServer;
import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * The start: the notification server stand-in, then launcher (LogoActivity) → logo video ends →
 * interstitial screen with no ad → the dashboard. Prints the dashboard's buttons and the
 * registration form the server received, and saves target/dashboard.png (the README's start
 * command runs this test alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@After
	public void stopServer() {
		NotifServer.stop();
	}

	@Test
	public void launcherReachesDashboard() throws Exception {
		NotifServer.start();
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		VideoView video = (VideoView) logo.findViewById(R.id.logoVideoView);
		// Robolectric plays no video, so completion is triggered directly, with null as the
		// MediaPlayer argument.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(ChartboostActivity.class.getName(), next.getComponent().getClassName());

		ChartboostActivity interstitial = Robolectric.buildActivity(ChartboostActivity.class, next).setup().get();
		// Runs the interstitial's queued main-looper work before its started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(interstitial).getNextStartedActivity();
		assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());

		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, home).setup().get();
		int[] buttons = { R.id.home_btn_halloween, R.id.home_btn_test, R.id.home_btn_tender,
				R.id.home_btn_calculator, R.id.home_btn_gmg, R.id.home_btn_donate };
		StringBuilder shown = new StringBuilder("Dashboard:");
		for (int id : buttons) {
			Button button = (Button) dashboard.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			shown.append(" [").append(button.getText()).append("]");
		}
		System.out.println(shown);
		for (Map<String, String> form : NotifServer.forms)
			System.out.println("Notification server got " + form.get("path") + ": register_id="
					+ form.get("register_id") + " package=" + form.get("package"));
		// forms.get(0) throws IndexOutOfBoundsException if nothing reached the server; the server
		// is started before the logo so that the first form comes from this run's registration.
		assertEquals(GCMRegistrar.getRegistrationId(dashboard), NotifServer.forms.get(0).get("register_id"));

		View root = dashboard.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Measuring and laying out at exactly 480x800 makes the view tree fill the bitmap of that
		// size; without these calls the decor view would draw at zero size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws
		// FileNotFoundException.
		FileOutputStream out = new FileOutputStream(new File("target", "dashboard.png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/dashboard.png");
	}
}
