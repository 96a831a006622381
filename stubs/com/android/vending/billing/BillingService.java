// Stand-in for Google Play in-app billing (the Play Store's purchase service): no store is
// reachable here, so every purchase is answered as unavailable, unpaid; only a test's own call
// setting paid makes a purchase go through.
package com.android.vending.billing;

public class BillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;

	/** Set only by a test: purchases are then answered as paid. */
	public static boolean paid = false;

	/** Asks the store to buy the item; the answer comes back at once. */
	public static int requestPurchase(String productId) {
		return paid ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}
}
