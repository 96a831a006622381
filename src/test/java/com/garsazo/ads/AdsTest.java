/*
 * Robolectric tests for the ad chain. An interstitial that fails falls back to a house ad, a house
 * ad with no links reports failure, and the custom mediation events forward their callbacks. Both
 * listeners append one word per callback to events, so each test checks the order of the callbacks
 * by comparing a single string. setUp turns off every network's static fill flag and asks for
 * AMAAdMob again, so the tests do not share state.
 */
package com.garsazo.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.garsazo.MyApplication;
import com.garsazo.app.R;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.pad.android.iappad.AdController;
import com.revmob.ads.fullscreen.Fullscreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * This is the shared log of callback names, each followed by a space. JUnit makes a new test
	 * instance per test, so the log starts empty every time.
	 */
	private final StringBuilder events = new StringBuilder();
	private Activity activity;
	private RelativeLayout container;

	private final AMAAdMobListener screen = new AMAAdMobListener() {
		public void onFailedLoadAMAAd() { events.append("failed "); }
		public void onLoadAMAAd() { events.append("loaded "); }
		public void onFailedLoadInterstitial(AMAAdView amaAd) { }
		public void onFailedLoadBanner(AMAAdView banner) { }
		public void onDismissAMAAd() { }
		public void onLeaveAppAMAAd() { }
	};

	private final CustomEventInterstitialListener mediation = new CustomEventInterstitialListener() {
		public void onReceivedAd() { events.append("received "); }
		public void onFailedToReceiveAd() { events.append("failed "); }
		public void onPresentScreen() { events.append("present "); }
		public void onDismissScreen() { events.append("dismiss "); }
		public void onLeaveApplication() { events.append("leave "); }
	};

	@Before
	public void setUp() {
		InterstitialAd.fill = false;
		AdView.fill = false;
		AdController.fill = false;
		Fullscreen.fill = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// destroy runs before the second getInstance, so the instance this test uses comes from a
		// call made after the destroy, with this test's activity.
		AMAAdMob.getInstance(activity, 60).destroy();
		AMAAdMob.getInstance(activity, 60);
		container = new RelativeLayout(activity);
	}

	@Test
	public void failedInterstitialFallsBackToHouseAd() {
		// There is one house-ad link, and clicking the ad is expected to open it as the started
		// intent's data.
		MyApplication.BANNER_NB = 1;
		MyApplication.links = new String[] { "http://games.example/one" };
		AMAAdMob.addAMAAdView(AMAAdView.AD_TYPE_INTERSTITIAL_BANNER_GMG, container, activity, screen);
		shadowOf(Looper.getMainLooper()).idle();

		// The container must hold only the CustomAMAGMG view, and the listener must have heard
		// loaded but not failed.
		assertEquals(1, container.getChildCount());
		assertTrue(container.getChildAt(0) instanceof CustomAMAGMG);
		assertEquals("loaded ", events.toString());
		container.findViewById(R.id.gmg_ad_screen).performClick();
		assertEquals("http://games.example/one", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void failedInterstitialWithoutContainerFallsBack() {
		MyApplication.BANNER_NB = 1;
		MyApplication.links = new String[] { "http://games.example/one" };
		// A null container must not stop the fallback, and the listener still hears loaded.
		AMAAdMob.addAMAAdView(AMAAdView.AD_TYPE_INTERSTITIAL_BANNER_GMG, null, activity, screen);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("loaded ", events.toString());
	}

	@Test
	public void houseAdWithoutLinksReportsFailure() {
		// With BANNER_NB at 0 the house ad has nothing to show, so only failed is logged.
		MyApplication.BANNER_NB = 0;
		AMAAdMob.addAMAAdView(AMAAdView.AD_TYPE_GMG, container, activity, screen);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("failed ", events.toString());
	}

	@Test
	public void leadBoltEventForwardsItsCallbacks() {
		// The first request runs with AdController.fill off and logs failed. The second runs with
		// fill on and logs received, present and dismiss, in that order.
		new CustomLeadBolt().requestInterstitialAd(mediation, activity, "CustomLeadBolt", null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		AdController.fill = true;
		new CustomLeadBolt().requestInterstitialAd(mediation, activity, "CustomLeadBolt", null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("failed received present dismiss ", events.toString());
	}

	@Test
	public void revMobShowAfterDestroyDoesNothing() {
		Fullscreen.fill = true;
		CustomRevMob revMob = new CustomRevMob();
		revMob.requestInterstitialAd(mediation, activity, null, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		// destroy is called on a second CustomRevMob, yet the first one's showInterstitial must
		// still produce no dismiss callback.
		new CustomRevMob().destroy();
		revMob.showInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(events.toString().contains("dismiss"));
	}
}
