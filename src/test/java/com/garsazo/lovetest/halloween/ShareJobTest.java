package com.garsazo.lovetest.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.garsazo.lovetest.halloween.layout.QuoteScreenFragment;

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
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	private static String shareVia(Activity activity, String message) {
		new ShareContent(activity).share("Love Test", message);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		return sent == null ? null : sent.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void quoteShareReachesChosenTarget() {
		addTarget("com.example.mail");
		ValentineActivity activity = Robolectric.buildActivity(ValentineActivity.class).setup().get();
		activity.findViewById(R.id.buttonShare).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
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
		String words = "boo ".repeat(28);
		assertEquals(words + " #LTCalculator via @SampleStudio", shareVia(activity, words));
		assertEquals(words.substring(0, 107) + "...#LTCalculator via @SampleStudio",
				shareVia(activity, words + "x"));
	}

	@Test
	public void failedFacebookPostShowsFailureToast() {
		addTarget("com.facebook.katana");
		Facebook.postFails = true;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertNull(shareVia(activity, "A quote"));
		assertEquals(activity.getString(R.string.post_to_Facebook_failed),
				ShadowToast.getTextOfLatestToast());
	}
}
