/*
 * Robolectric tests of the donation screen against a billing service whose static paid flag
 * decides the outcome. Before each test, ads are switched on both in MyApplication and in the
 * saved flag, so each test can show whether donating turned them off.
 */
package com.garsazo.lovetest.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.android.vending.billing.BillingService;
import com.garsazo.MyApplication;
import com.garsazo.SaveManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Donation: Google Play billing answers unpaid unless the test sets it paid. */
@RunWith(RobolectricTestRunner.class)
public class DonationJobTest {

	@Before
	public void adsOnUnpaid() {
		BillingService.paid = false;
		MyApplication.activateAds = true;
		SaveManager.saveHasAds(true);
	}

	@Test
	public void donateWithoutBillingSaysNotSupportedAndKeepsAds() {
		DonationActivity screen = Robolectric.buildActivity(DonationActivity.class).setup().get();
		screen.findViewById(R.id.donateBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog must carry the not-supported message, and both ad flags stay on.
		assertEquals(screen.getString(R.string.billing_not_supported_message), shadowOf(dialog).getMessage().toString());
		assertTrue(MyApplication.activateAds);
		assertTrue(SaveManager.hasAds());
	}

	@Test
	public void paidDonationRemovesTheAds() {
		BillingService.paid = true;
		DonationActivity screen = Robolectric.buildActivity(DonationActivity.class).setup().get();
		screen.findViewById(R.id.donateBtn).performClick();
		// A paid donation shows no dialog at all. Both ad flags go off, and a toast starting with
		// the thanks is shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(MyApplication.activateAds);
		assertFalse(SaveManager.hasAds());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you"));
	}
}
