/*
 * Helpers shared by the job tests. They open the app's saved preferences, build and start an
 * activity, read the next intent an activity started, click a view and read a TextView's text.
 */
package com.garsazo.lovetest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The steps the job tests take through the screens, as a user would. */
public class JobSteps {

	/**
	 * This is the preferences file the app saves its progress to, opened with mode 0.
	 */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("LoveTestSave", 0);
	}

	public static <T extends Activity> T start(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	public static Intent next(Activity a) {
		// Each call takes the next started intent off the queue, so a second call gives the
		// following one, or null.
		return shadowOf(a).getNextStartedActivity();
	}

	public static void click(View v) {
		// Unlike a bare performClick, this fails the step when no click handler took the tap.
		assertTrue(shadowOf(v).checkedPerformClick());
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
