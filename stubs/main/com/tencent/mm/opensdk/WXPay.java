// Stand-in for the WeChat Pay SDK (billing, not rebuilt): no payment is ever made; every request
// is answered as not paid.
package com.tencent.mm.opensdk;

import android.content.Context;

public class WXPay {

    /** The WeChat answer code when the payment was not made. */
    public static final int NOT_PAID = -1;

    /** The answer code of paying with payInfo: always NOT_PAID. */
    public static int pay(Context context, String payInfo) {
        return NOT_PAID;
    }
}
