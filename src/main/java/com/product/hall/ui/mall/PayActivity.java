/*
 * Shows the product and total from the extras, lets the user pick a payment method, and starts a
 * WeChat payment for the order id it was given. onCreate binds the views, loads the extras,
 * registers with the default EventBus and calls initView, which fills the views and preselects
 * WeChat. Pressing pay in WeChat mode sends a request for the order. callback turns a successful
 * reply into a WeChat PayReq and sends it through the WeChat API. The screen closes when a
 * PayStatusEvent reporting success reaches onEvent.
 */
package com.product.hall.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.jalnoto.trecore.event.PayStatusEvent;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.product.hall.R;
import com.product.hall.bean.PayQQRequest;
import com.product.hall.bean.PayQQResponse;
import com.product.hall.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import de.greenrobot.event.EventBus;

public class PayActivity extends BaseActivity {

    @InjectExtra(EXTRA_ID)
    String mExtraID;
    @InjectExtra(EXTRA_TITLE)
    String mExtraTitle;
    @InjectExtra(EXTRA_IMG)
    String mExtraImg;
    @InjectExtra(EXTRA_URL)
    String mExtraUrl;
    @InjectExtra(EXTRA_PRICE)
    String mExtraPrice;
    @InjectExtra(EXTRA_COUNT)
    String mExtraCount;
    @InjectExtra(EXTRA_COUNT_BUY)
    String mExtraCountBuy;
    @InjectExtra(EXTRA_ORDER_ID)
    String mExtraOrderID;

    @InjectView(R.id.iv_img)
    ImageView mIvImg;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_price)
    TextView mTvPrice;

    @InjectView(R.id.iv_check_alipay)
    ImageView mIvCheckAlipay;
    @InjectView(R.id.iv_check_wechat)
    ImageView mIvCheckWechat;

    @InjectView(R.id.btn_pay)
    Button mBtnPay;

    /**
     * Intent Extra 标识
     */
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_IMG = "extra_img";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_PRICE = "extra_price";
    public static final String EXTRA_COUNT = "extra_count";
    public static final String EXTRA_COUNT_BUY = "extra_count_buy";
    public static final String EXTRA_ORDER_ID = "extra_order_id";

    private static final int PAY_ALIPAY = 0;
    private static final int PAY_WECHAT = 1;

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Static, so the selection is shared by every PayActivity instance rather than held per
     * screen. initView sets it to WeChat each time an instance is created, and the two icon clicks
     * switch it.
     */
    private static int mPayMode = PAY_ALIPAY;

    // 控件点击处理
    @OnClick({R.id.iv_check_alipay, R.id.iv_check_wechat, R.id.btn_pay})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_check_alipay:
                // The two icons are kept mutually exclusive by setting both selected states
                // together. The mode is stored alongside them for the pay button to read.
                mIvCheckAlipay.setSelected(true);
                mIvCheckWechat.setSelected(false);
                mPayMode = PAY_ALIPAY;
                break;
            case R.id.iv_check_wechat:
                mIvCheckAlipay.setSelected(false);
                mIvCheckWechat.setSelected(true);
                mPayMode = PAY_WECHAT;
                break;
            case R.id.btn_pay:
                switch (mPayMode) {
                    case PAY_ALIPAY:
                        ToastUtil.show(mContext, "正在开发中...");
                        break;
                    case PAY_WECHAT:
                        ToastUtil.show(mContext, "微信支付中...");
                        // 请求微信支付
                        PayQQRequest request = new PayQQRequest();
                        request.setOrderId(mExtraOrderID);
                        getRequestAdapter().payQQ(request);
                        break;
                }
                break;
            default:
                break;
        }
    }


    // 微信支付完成回调
    public void onEvent(PayStatusEvent event) {
        // greenrobot EventBus delivers events to public methods named onEvent on objects
        // registered with it, which is why this method has that name. An event that does not
        // report success leaves the screen open.
        if (event.ismPaySuccess()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.inject(this);
        Dart.inject(this);
        EventBus.getDefault().register(this);
        setTitle("购买信息");
        initView();
    }

    /**
     * 配置View,获取Intent数据驱动View
     */
    @Override
    public void initView() {
        super.initView();
        if (!TextUtils.isEmpty(mExtraImg)) {
            ImageViewUtil.display(mContext, mExtraImg, mIvImg);
        }
        if (!TextUtils.isEmpty(mExtraTitle)) {
            mTvName.setText(mExtraTitle);
        }
        if (!TextUtils.isEmpty(mExtraPrice)) {
            // With price "9.9" and buy count "2" this shows 金额：9.9x2=19.8. A count that is not a
            // number throws, and the count is not checked for emptiness first.
            mTvPrice.setText("金额：" + mExtraPrice + "x" + mExtraCountBuy + "=" + new BigDecimal(mExtraPrice).multiply(new BigDecimal(mExtraCountBuy)).doubleValue());
        }
        // These three lines make WeChat the default, whatever value the static mPayMode was left
        // holding.
        mIvCheckAlipay.setSelected(false);
        mIvCheckWechat.setSelected(true);
        mPayMode = PAY_WECHAT;
    }

    /**
     * 解析统一回调结果
     */
    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            // Messages with this what value are cast to PayQQResponse; a null response is ignored
            // without feedback.
            case 1171:
                PayQQResponse response = (PayQQResponse) msg.obj;
                if (response != null) {
                    if (response.getStatus().equals("0")) {
                        try {
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
                            // The app is registered with the API before any request is sent. The
                            // PayReq fields come straight from the server reply, and the app id is
                            // filled from WECHAT_APP_ID.
                            msgApi.registerApp(WECHAT_APP_ID);
                            PayReq request = new PayReq();
                            request.appId = WECHAT_APP_ID;
                            request.partnerId = response.getPartnerid();
                            request.prepayId = response.getPrepayid();
                            request.nonceStr = response.getNoncestr();
                            request.timeStamp = response.getTimestamp();
                            request.packageValue = response.getPackageValue();
                            request.sign = response.getSign();
                            // Set before sendReq, so the static field already holds 0 when the
                            // request goes out.
                            WXPayEntryActivity.WXPAY_TYPE = 0;
                            msgApi.sendReq(request);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                    } else {
                        ToastUtil.show(mContext, response.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }
}
