// Stand-in for the Alipay payment SDK (billing, not rebuilt): no payment is ever made; every
// order is answered as not paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String NOT_PAID = "6001";

    public PayTask(Activity activity) {
    }

    /** The result status of paying orderInfo: always NOT_PAID. */
    public String pay(String orderInfo) {
        return NOT_PAID;
    }
}
