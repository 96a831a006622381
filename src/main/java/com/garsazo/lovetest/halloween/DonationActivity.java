/*
 * Checks connectivity once on create and picks the offline or the donation layout; only the
 * donation layout gets a donate listener. If BillingService answers a purchase request with
 * RESULT_OK, ads are turned off both in the saved settings and in the running app. Any other
 * answer shows a billing-not-supported dialog.
 */
package com.garsazo.lovetest.halloween;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.BillingService;
import com.garsazo.MyApplication;
import com.garsazo.SaveManager;
import com.garsazo.SoundManager;
import com.garsazo.ads.AMAAdView;

/**
 * Donation screen: a donation bought through Google Play removes the ads. With no network it only
 * says it cannot connect.
 */
public class DonationActivity extends MyActivity {
	/**
	 * Product id passed to BillingService.requestPurchase.
	 */
	static final String DONATION_ID = "donation";
	final ActionBarLT actionBar = ActionBarLT.createInstance(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSoundId(0);
		setLength(SoundManager.currentLength);
		State.setCurrentState(State.DONATION);
		setBannerType(AMAAdView.AD_TYPE_NONE);

		if(!isOnline()) {
			setContentView(R.layout.donation_screen_offline);
			actionBar.setupActionBar(getText(R.string.btn_donate), 0, R.menu.default_menu_items);
			// Returning here leaves the offline screen without a donate listener.
			return;
		}
		setContentView(R.layout.donation_screen);
		actionBar.setupActionBar(getText(R.string.btn_donate), 0, R.menu.default_menu_items);
		TextView donationText = (TextView)findViewById(R.id.donationText);
		// The text depends on whether ads are on right now; donationPaid switches it to
		// donate_text afterwards.
		donationText.setText(MyApplication.activateAds ? R.string.donate_text_ad : R.string.donate_text);

		findViewById(R.id.donateBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(BillingService.requestPurchase(DONATION_ID) == BillingService.RESULT_OK)
					donationPaid();
				else
					new AlertDialog.Builder(DonationActivity.this)
						.setTitle(R.string.billing_not_supported_title)
						.setMessage(R.string.billing_not_supported_message)
						.setPositiveButton(android.R.string.ok, null)
						.show();
			}
		});
	}

	/**
	 * The donation removes the ads for good.
	 */
	private void donationPaid() {
		// Both the saved setting and the in-memory flag are set, so code that checks either one
		// sees the ads as off.
		SaveManager.saveHasAds(false);
		MyApplication.activateAds = false;
		((TextView)findViewById(R.id.donationText)).setText(R.string.donate_text);
		Toast.makeText(this, "Thank you for your donation! The ads are gone.", Toast.LENGTH_LONG).show();
	}

	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, hence the null check before
		// isConnected.
		return info != null && info.isConnected();
	}

	@Override
	public void onResume() {
		super.onResume();
		State.setCurrentState(State.DONATION);
	}
}
