/*
 * Screen for registering as a hall owner. The pay button requests a pay order and, on a successful
 * answer, launches a WeChat payment; the toolbar's right text item submits the ID card number to
 * create a hall. Both requests go through getRequestAdapter(), and their answers arrive in
 * callback as a Message whose what selects the response type and whose obj carries the response. A
 * status of "0" counts as success, and any other status shows the server's message. After a
 * successful create, the screen closes and posts UserJoinStatusEvent(true) so EventBus subscribers
 * can react.
 */
package com.product.hall.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalnoto.trecore.event.UserJoinStatusEvent;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.KeyBoardUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.product.hall.R;
import com.product.hall.bean.CreateHallRequest;
import com.product.hall.bean.CreateHallResponse;
import com.product.hall.bean.PayQQRequest;
import com.product.hall.bean.PayQQResponse;
import com.product.hall.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class UserJoinActivity extends BaseActivity {
    @InjectView(R.id.et_id_card)
    EditText mEtIdCard;
    @InjectView(R.id.btn_pay)
    Button mBtnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_join);
        ButterKnife.inject(this);
        setTitle("注册为馆主");
        // The 0 passed here is the item id that onMenuSelected matches in order to call
        // submitData.
        addRightTextView("保存", 0);
    }

    @OnClick({R.id.btn_pay})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                PayQQRequest requestData = new PayQQRequest();
                requestData.setOrderId("0");
                getRequestAdapter().payQQ(requestData);
                break;
        }
    }

    @Override
    protected void onMenuSelected(int itemId) {
        super.onMenuSelected(itemId);
        switch (itemId) {
            case 0:
                submitData();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void submitData() {
        super.submitData();
        String idCard = mEtIdCard.getText().toString();

        if(TextUtils.isEmpty(idCard)) {
            ToastUtil.show(mContext,"请输入身份证号");
            return ;
        }

        // The keyboard is hidden only after the input passes the empty check, just before the
        // request is sent.
        KeyBoardUtil.hide(mContext, mEtIdCard);
        CreateHallRequest requestData = new CreateHallRequest();
        requestData.setIdCard(idCard);
        getRequestAdapter().CreateHall(requestData);
    }

    @Override
    public void callback(final Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case 1171:
                PayQQResponse payQQResponse = (PayQQResponse)msg.obj;
                if(payQQResponse != null) {
                    if (payQQResponse.getStatus().equals("0")) {
                        try {
                            // The same app id is used to create the API, to register the app and
                            // to fill req.appId. The remaining request fields are copied one to
                            // one from the server's pay response.
                            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            PayReq req = new PayReq();
                            req.appId = "YOUR_WECHAT_APP_ID";
                            req.partnerId = payQQResponse.getPartnerid();
                            req.prepayId = payQQResponse.getPrepayid();
                            req.nonceStr = payQQResponse.getNoncestr();
                            req.timeStamp = payQQResponse.getTimestamp();
                            req.packageValue = payQQResponse.getPackageValue();
                            req.sign = payQQResponse.getSign();
                            // This static field is written before sendReq, so the value is already
                            // in place when the payment request leaves the app.
                            WXPayEntryActivity.WXPAY_TYPE = 1;
                            api.sendReq(req);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                    } else {
                        ToastUtil.show(mContext, payQQResponse.getMessage());
                    }
                }
                break;

            case 112:
                CreateHallResponse createHallResponse = (CreateHallResponse)msg.obj;
                if(createHallResponse != null) {
                    if(createHallResponse.getStatus().equals("0")) {
                        refreshView(createHallResponse);
                    }
                    else {
                        ToastUtil.show(mContext,createHallResponse.getMessage());
                    }
                }
                break;
        }
    }

    public void refreshView(CreateHallResponse response) {
        super.refreshView(response);
        ToastUtil.show(mContext,"处理成功");
        // finish() only schedules the close, so the event posted next is still delivered. The
        // toast uses mContext and is shown before finishing.
        finish();
        EventBus.getDefault().post(new UserJoinStatusEvent(true));
    }

}
