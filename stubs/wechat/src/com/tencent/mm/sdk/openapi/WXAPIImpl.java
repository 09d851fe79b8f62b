package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's IWXAPI implementation. It plays the billing service: a PayReq is
 * answered unpaid (errCode -2, "未支付") unless {@link WXAPIFactory#setPaidForTest(boolean)} was
 * called with true (errCode 0). The answer stays inside the stand-in; sendReq then starts the app's
 * &lt;package&gt;.wxapi.WXPayEntryActivity, whose {@link #handleIntent} hands it on once. Nothing read from
 * an incoming intent makes an answer.
 */
class WXAPIImpl implements IWXAPI {

    /** The answer of the last pay request, until handleIntent has handed it on. */
    private static BaseResp sPendingResp;

    private Context mContext;
    private String mAppId;

    WXAPIImpl(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        mAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(mContext, mContext.getPackageName() + ".wxapi.WXPayEntryActivity");
        BaseResp resp = new BaseResp();
        resp.errCode = WXAPIFactory.sPaid ? 0 : -2;
        resp.errStr = WXAPIFactory.sPaid ? "" : "未支付";
        sPendingResp = resp;
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // The intent is ignored here, unlike the WeChat SDK, which reads the answer from its
        // extras.
        BaseResp resp = sPendingResp;
        if (resp == null) {
            return false;
        }
        sPendingResp = null;
        handler.onResp(resp);
        return true;
    }
}
