/*
 * Covers ShareContent, which lists the apps that accept a plain-text ACTION_SEND in a chooser
 * dialog. A pick starts that app's activity with the text, first shortening it for Twitter; a
 * Facebook pick instead posts through the static facebookClient on another thread and reports by
 * toast. addTarget makes an app appear installed through the shadow package manager. shareVia
 * picks the chooser's first row and returns the text sent, or null when no activity was started.
 * State, currentQuote, postFails and facebookClient are static, so each is reset before every
 * test.
 */
package com.garsazo.lovetest.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.garsazo.lovetest.halloween.layout.QuoteScreenFragment;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

	@Before
	public void setUp() {
		State.setCurrentState(State.LOGO_STATE);
		QuoteScreenFragment.currentQuote = 0;
		Facebook.postFails = false;
		ShareContent.facebookClient = new Facebook(ShareContent.FACEBOOK_APP_ID);
	}

	private static void addTarget(String pkg) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".Share";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		info.activityInfo.applicationInfo.nonLocalizedLabel = pkg;
		// Only an intent equal to ACTION_SEND with type text/plain resolves to this info, so
		// ShareContent's query has to use exactly that action and type.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	private static String shareVia(Activity activity, String message) {
		new ShareContent(activity).share("Love Test", message);
		// Each test adds a single target, so row 0 is that app.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Lets the work that the click posted to the main looper run before the started activity
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		return sent == null ? null : sent.getStringExtra(Intent.EXTRA_TEXT);
	}

	/** The latest toast, once the post's thread has sent it to the main looper. */
	private static String toast() throws InterruptedException {
		// Polls up to 250 times every 20 ms, about 5 s, idling the main looper so a toast posted
		// from the posting thread gets shown; after the limit it returns the latest toast text
		// anyway, which may be null.
		for (int i = 0; i < 250 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void quoteShareReachesChosenTarget() {
		addTarget("com.example.mail");
		ValentineActivity activity = Robolectric.buildActivity(ValentineActivity.class).setup().get();
		activity.findViewById(R.id.buttonShare).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// getView with a null convertView builds a new row, whose label shows the
		// nonLocalizedLabel set in addTarget, here the package name.
		TextView label = (TextView) chooser.getListView().getAdapter().getView(0, null, null)
				.findViewById(R.id.label);
		assertEquals("com.example.mail", label.getText().toString());
		shadowOf(chooser).clickOnItem(0);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.example.mail.Share", sent.getComponent().getClassName());
		assertEquals(QuoteScreenFragment.quotes[0], sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void twitterTextIsShortenedOver112Chars() {
		addTarget("com.twitter.android");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Twenty-eight copies of "boo " make 112 characters, which pass unchanged with the tag
		// appended after a space. The extra "x" makes 113, which is cut to the first 107
		// characters plus "..." before the tag.
		String words = "boo ".repeat(28);
		assertEquals(words + " #LTCalculator via @SampleStudio", shareVia(activity, words));
		assertEquals(words.substring(0, 107) + "...#LTCalculator via @SampleStudio",
				shareVia(activity, words + "x"));
	}

	@Test
	public void failedFacebookPostShowsFailureToast() throws Exception {
		addTarget("com.facebook.katana");
		Facebook.postFails = true;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A Facebook pick starts no activity, so shareVia returns null and the outcome shows only
		// as a toast.
		assertNull(shareVia(activity, "A quote"));
		assertEquals(activity.getString(R.string.post_to_Facebook_failed), toast());
	}

	@Test
	public void facebookPostLeavesTheMainThreadAndToastsSuccess() throws Exception {
		addTarget("com.facebook.katana");
		final Thread[] poster = new Thread[1];
		// Records which thread calls request, then delegates so the post still takes place.
		ShareContent.facebookClient = new Facebook(ShareContent.FACEBOOK_APP_ID) {
			@Override
			public String request(String path, Bundle params, String method) throws IOException {
				poster[0] = Thread.currentThread();
				return super.request(path, params, method);
			}
		};
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertNull(shareVia(activity, "A quote"));
		assertEquals(activity.getString(R.string.post_to_Facebook_success), toast());
		assertNotSame("posted on the main thread", Looper.getMainLooper().getThread(), poster[0]);
	}
}
