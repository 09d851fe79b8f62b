/*
 * Receives the WeChat SDK's payment result: the SDK delivers it in an intent, handleIntent turns
 * that into an onResp call, and onResp toasts the outcome, posts a PayStatusEvent on the default
 * EventBus and closes the screen.
 */
package com.product.hall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoto.trecore.event.PayStatusEvent;
import com.jalnoto.trecore.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果回调: shows the result, posts PayStatusEvent and finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Set by the paying screen before the request is sent: 0 for an order (PayActivity), 1 for the
     * hall fee (UserJoinActivity).
     */
    public static int WXPAY_TYPE;

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent later returns this intent rather than the one
        // the activity was first started with.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            // 0 and -2 are the SDK's codes for success and for a cancel by the user; every other
            // code is shown as a failure.
            case 0:
                ToastUtil.show(this, "支付成功");
                break;
            case -2:
                ToastUtil.show(this, "支付已取消");
                break;
            default:
                ToastUtil.show(this, "支付失败");
                break;
        }
        // Only errCode 0 posts true; a cancel posts false, the same as any failure.
        EventBus.getDefault().post(new PayStatusEvent(resp.errCode == 0));
        finish();
    }
}
