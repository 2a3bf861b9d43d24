/*
 * Stand-in for the app store's in-app billing service, which is not rebuilt here. Every purchase
 * comes back unpaid (user cancelled) unless a test's own call to setPaidForTests has made it
 * answer paid.
 */
package com.android.vending.billing;

public class InAppBilling {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    private static boolean paid = false;

    public static void setPaidForTests(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Returns the store's response code for buying sku. */
    public static int purchase(String sku) {
        return paid ? RESULT_OK : RESULT_USER_CANCELED;
    }
}
