package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory: makes the stand-in IWXAPI. No payment is ever made;
 * pay requests are answered unpaid unless a test calls {@link #setPaidForTest(boolean)}.
 */
public class WXAPIFactory {

    /**
     * Whether pay requests are answered paid. Only a test sets it.
     */
    static boolean sPaid = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXAPIImpl(context, appId);
    }

    /**
     * For tests only: makes the following pay requests answer paid (true) or unpaid (false).
     */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }
}
