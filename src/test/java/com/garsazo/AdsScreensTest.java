/*
 * Robolectric tests for two ad screens. The interstitial screen should go on to the dashboard when
 * no ad fills. The more-games page loads a remote page and falls back to a bundled HTML file when
 * the load fails or the device is offline. Each test builds the activity and checks the intents it
 * started or its WebView's shadow.
 */
package com.garsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garsazo.lovetest.halloween.DashboardActivity;
import com.google.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsScreensTest {

	private static final String PHONE_PAGE = "file:///android_asset/gmg/gmg_phone.html";

	/**
	 * The more-games screen is expected to put its WebView as the first child of the content
	 * frame, and the cast fails if it does not.
	 */
	private static WebView moreGamesPage() {
		GMGActivity gmg = Robolectric.buildActivity(GMGActivity.class).setup().get();
		return (WebView) ((ViewGroup) gmg.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void interstitialScreenWithNoAdGoesHome() {
		// Setting InterstitialAd.fill to false makes this test run with no ad to show.
		InterstitialAd.fill = false;
		Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
		ChartboostActivity.startChartboostActivity(parent);
		Intent started = shadowOf(parent).getNextStartedActivity();
		assertEquals(ChartboostActivity.class.getName(), started.getComponent().getClassName());

		ChartboostActivity screen = Robolectric.buildActivity(ChartboostActivity.class, started).setup().get();
		// Runs the tasks queued on the main looper, which is where the move to the dashboard is
		// expected to happen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DashboardActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void moreGamesLoadsEndpointThenLocalPageOnError() {
		WebView web = moreGamesPage();
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://gmg.example/mobile/index/xlarge/0/os/Android"));
		assertTrue(url, url.endsWith("/bid/halloween-1"));

		// Reports a load error through the page's own WebViewClient, after which the bundled phone
		// page must be the last URL loaded.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host not found", url);
		assertEquals(PHONE_PAGE, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void moreGamesKeepsBridgeFromOldPlatforms() {
		// Pretends an older API level, and the finally block puts the real one back so that later
		// tests are not affected.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN);
		try {
			assertNull(shadowOf(moreGamesPage()).getJavascriptInterface("GmgBridge"));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
		}
	}

	@Test
	public void moreGamesOfflineShowsLocalPage() {
		// With no active network, the screen must load the bundled page straight away.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(PHONE_PAGE, shadowOf(moreGamesPage()).getLastLoadedUrl());
	}
}
