/*
 * Carries one flag saying whether a payment succeeded; the constructor sets it and the setter can
 * change it later.
 */
package com.jalnoto.trecore.event;

/***
 * 用户支付
 */
public class PayStatusEvent {
    boolean mPaySuccess;

    public PayStatusEvent(boolean paySuccess) {
        mPaySuccess = paySuccess;
    }

    public boolean ismPaySuccess() {
        return mPaySuccess;
    }

    public void setmPaySuccess(boolean mPaySuccess) {
        this.mPaySuccess = mPaySuccess;
    }
}
