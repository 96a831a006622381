/*
 * A full-screen activity that shows one interstitial ad and then returns to the dashboard. On
 * creation it asks AMAAdMob to place an interstitial into the webviewBanner layout, but only on
 * API 8 or later and when the device is online; otherwise it leaves at once. Dismissing the ad,
 * leaving through it or failing to load it all call goHome(true), which relaunches the dashboard
 * and finishes this activity. The back key instead routes the user according to the global State.
 */
package com.garsazo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garsazo.ads.AMAAdMob;
import com.garsazo.ads.AMAAdMobListener;
import com.garsazo.ads.AMAAdView;
import com.garsazo.app.R;
import com.garsazo.lovetest.halloween.CalculatorDetailsActivity;
import com.garsazo.lovetest.halloween.ChallengeResultActivity;
import com.garsazo.lovetest.halloween.DashboardActivity;
import com.garsazo.lovetest.halloween.DonationActivity;
import com.garsazo.lovetest.halloween.State;
import com.chartboost.sdk.ChartBoost;

public class ChartboostActivity extends Activity implements AMAAdMobListener {

	private static final String TAG = "ChartBoost";

	private AMAAdMob amaAds;

	/**
	 * Static flag reset to false on every creation; it is shared by all instances and can be read
	 * from other classes.
	 */
	public static boolean response = false;
	ChartboostActivity chartBoost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.chartboost);
		response = false;

		chartBoost = this;
		
		amaAds = AMAAdMob.getInstance(this, 40000);

		// AdMob
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// FROYO is API 8; below it, or when offline, no ad is requested and the user goes
			// straight back to the dashboard.
			if (isConnected()) {
				RelativeLayout parentViewBanner = (RelativeLayout) this
						.findViewById(R.id.webviewBanner);
				AMAAdMob.addAMAAdView(AMAAdView.AD_TYPE_INTERSTITIAL, parentViewBanner, this, this);
			} else {
				goHome(true);
			}
		} else {
			goHome(true);
		}
	}

	public static void startChartboostActivity(Activity parent) {

		Intent intent = new Intent(parent, ChartboostActivity.class);
		parent.startActivity(intent);
	}

	/**
	 * getActiveNetworkInfo returns null when no network is active, so a null result and a network
	 * that is not connected both count as offline.
	 */
	private boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChartBoost.getSharedChartBoost(this);
	}

	public void goHome(boolean doFinish) {
		Intent intent = new Intent(this, DashboardActivity.class);
		// CLEAR_TOP removes every activity above an existing dashboard instance in the task,
		// instead of stacking a new dashboard on top of this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		if (doFinish) {
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Each state maps to its own target. For example, CHALLENGE leads to
				// ChallengeResultActivity; in a state not listed here nothing is started, and
				// finish() simply reveals the previous activity.
				if (State.getCurrentState() == State.VALENTINES_GREETINGS
						|| State.getCurrentState() == State.TENDER_WORDS
						|| State.getCurrentState() == State.GOLDEN_RULES) {
					Intent intent = new Intent(this, DashboardActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				if (State.getCurrentState() == State.CHALLENGE) {
					Intent intent = new Intent(this,
							ChallengeResultActivity.class);
					startActivity(intent);
				}
				if (State.getCurrentState() == State.CALCULATOR_COMPAT_SCREEN) {
					Intent intent = new Intent(this,
							CalculatorDetailsActivity.class);
					startActivity(intent);
				}
					
				if (State.getCurrentState() == State.RESULTS_DETAILS
						|| State.getCurrentState() == State.CALCULATOR_DETAILS_SCREEN
						|| State.getCurrentState() == State.TEST_RESULTS_SCREEN) {
					// On the result screens, devices below API 8 return to the dashboard while
					// newer ones go to DonationActivity.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
						Intent intent = new Intent(this,
								DashboardActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						Intent intent = new Intent(this,
								DonationActivity.class);
						startActivity(intent);
					}
				}
				// This screen always closes on back, whatever target was started, and returning
				// true stops the default back handling.
				finish();
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// AdMob
	@Override
	public void onDismissAMAAd() {
		// All three outcomes that end the ad's display lead home. The load-success and banner
		// callbacks below do nothing, because this activity only waits for the interstitial to
		// close.
		this.goHome(true);
	}

	@Override
	public void onLeaveAppAMAAd() {
		goHome(true);
	}

	@Override
	public void onFailedLoadAMAAd() {
		this.goHome(true);
	}

	@Override
	public void onLoadAMAAd() {
	}

	@Override
	public void onFailedLoadBanner(AMAAdView view) {
	}

	@Override
	public void onFailedLoadInterstitial(AMAAdView view) {
	}
}
