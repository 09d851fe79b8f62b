/*
 * Shows one product from the extras passed in, lets the user pick a quantity and enter a
 * receiver's name, phone and address, and submits an order. onCreate sets the layout, binds the
 * views and loads the extras, then calls initView. initView fills the product views, the price
 * line and the count, and prefills the receiver fields from the address stored by the last submit
 * that passed validation. Clicks go through onClicks: the plus and minus icons change count and
 * redraw the price, and save runs submitData, which validates, sends the request through the
 * inherited request adapter and stores the address. The reply arrives in callback, and on status
 * "0" refreshView opens the payment screen and closes this one.
 */
package com.product.hall.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;
import com.product.hall.bean.SubmitRequest;
import com.product.hall.bean.SubmitResponse;
import com.product.hall.bean.entity.UserAddress;

import java.math.BigDecimal;

public class OrderActivity extends BaseActivity {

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

    @InjectView(R.id.iv_img)
    ImageView mIvImg;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_price)
    TextView mTvPrice;
    @InjectView(R.id.iv_subtract)
    ImageView mIvSubtract;
    @InjectView(R.id.tv_count)
    TextView mTvCount;
    @InjectView(R.id.iv_add)
    ImageView mIvAdd;

    @InjectView(R.id.et_receiver_name)
    EditText mEtReceiverName;
    @InjectView(R.id.et_receiver_phone)
    EditText mEtReceiverPhone;
    @InjectView(R.id.et_receiver_address)
    EditText mEtReceiverAddress;

    @InjectView(R.id.btn_save)
    Button mBtnSave;

    /**
     * Intent Extra 标识
     */
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_IMG = "extra_img";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_PRICE = "extra_price";
    public static final String EXTRA_COUNT = "extra_count";

    /**
     * Quantity chosen on this screen. It starts at 1 and onClicks never takes it below 1. It is
     * shown in mTvCount, multiplied into the price line and sent as the order's num. It is
     * separate from mExtraCount, which is passed on unchanged.
     */
    private int count = 1;

    // 控件点击处理
    @OnClick({R.id.iv_subtract, R.id.iv_add, R.id.btn_save})
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_subtract:
                // The lowest value reachable is 1; a click there only shows the toast.
                if (count > 1) {
                    count--;
                    mTvCount.setText(String.valueOf(count));
                    // The price text is rebuilt on every change. With price "12.5" and count 3 it
                    // reads 金额：12.5x3=37.5. An empty price leaves it as it is.
                    if (!TextUtils.isEmpty(mExtraPrice)) {
                        mTvPrice.setText("金额：" + mExtraPrice + "x" + count + "=" + new BigDecimal(mExtraPrice).multiply(new BigDecimal(count)).doubleValue());
                    }
                } else {
                    ToastUtil.show(mContext, "数量不能小于1");
                }
                break;
            case R.id.iv_add:
                // No upper limit is enforced on this branch.
                count++;
                mTvCount.setText(String.valueOf(count));
                if (!TextUtils.isEmpty(mExtraPrice)) {
                    mTvPrice.setText("金额：" + mExtraPrice + "x" + count + "=" + new BigDecimal(mExtraPrice).multiply(new BigDecimal(count)).doubleValue());
                }
                break;
            case R.id.btn_save:
                submitData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks the views up in it.
        // Dart.inject must run before initView, which reads the extras.
        setContentView(R.layout.activity_order);
        ButterKnife.inject(this);
        Dart.inject(this);
        setTitle("购买信息");
        initView();
    }

    /**
     * 配置View,获取Intent数据驱动View
     */
    @Override
    public void initView() {
        super.initView();
        // The Dart injector already rejects missing extras, so these checks only skip empty
        // strings.
        if (!TextUtils.isEmpty(mExtraImg)) {
            ImageViewUtil.display(mContext, mExtraImg, mIvImg);
        }
        if (!TextUtils.isEmpty(mExtraTitle)) {
            mTvName.setText(mExtraTitle);
        }
        // Guards the parse, since an empty price would make it throw.
        if (!TextUtils.isEmpty(mExtraPrice)) {
            mTvPrice.setText("金额：" + mExtraPrice + "x" + count + "=" + new BigDecimal(mExtraPrice).multiply(new BigDecimal(count)).doubleValue());
        }
        mTvCount.setText(String.valueOf(count));

        // 读取SP中上次填写的信息
        UserAddress userAddress = SharedUtil.get(mContext).getAccountUserAddress();
        if (userAddress != null) {
            mEtReceiverName.setText(userAddress.getName());
            mEtReceiverPhone.setText(userAddress.getPhone());
            mEtReceiverAddress.setText(userAddress.getAddress());
        }

    }

    /**
     * 提交数据
     */
    @Override
    public void submitData() {
        super.submitData();

        String name = mEtReceiverName.getText().toString();
        String phone = mEtReceiverPhone.getText().toString();
        String address = mEtReceiverAddress.getText().toString();
        // The checks run in this order and only the first failure is toasted. A user with several
        // blank fields therefore sees one message at a time.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(mContext, "请输入收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(mContext, "请输入收货人手机号");
        } else if (!isMobileNO(phone)) {
            ToastUtil.show(mContext, "手机号格式不正确");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.show(mContext, "请输入收货地址");
        } else {
            // The price sent is the unit price from the extras, with count as the quantity; no
            // total is computed for the request.
            SubmitRequest request = new SubmitRequest();
            request.setId(mExtraID);
            request.setNum(String.valueOf(count));
            request.setPx(mExtraPrice);
            request.setReceiver(name);
            request.setTelephoneNumber(phone);
            request.setAddress(address);
            getRequestAdapter().Submit(request);
            // The address is stored right after the request is handed off, before any reply
            // arrives. It is therefore kept even if the order later fails, and initView reads it
            // back the next time this screen opens.
            UserAddress userAddress = new UserAddress();
            userAddress.setName(name);
            userAddress.setPhone(phone);
            userAddress.setAddress(address);
            SharedUtil.get(mContext).setAccountUserAddress(userAddress);
        }
    }

    /**
     * 解析统一回调结果
     */
    @Override
    public void callback(Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case RequestAdapter.SUBMIT:
                // A null response falls through with no message to the user.
                SubmitResponse response = (SubmitResponse) msg.obj;
                if (response != null) {
                    if (response.getStatus().equals("0")) {
                        refreshView(response);
                    } else {
                        ToastUtil.show(mContext, response.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Json解析非异常的业务结果数据
     */
    public void refreshView(SubmitResponse response) {
        super.refreshView(response);
        // finish removes this form from the back stack, so leaving the payment screen does not
        // return to an order that was already submitted. The chosen count is passed as its own
        // argument after the original extra count, and the order id from the response goes last.
        ToastUtil.show(mContext, "订单保存成功");
        Router.openPayActivity(mContext, mExtraID, mExtraTitle, mExtraImg, mExtraUrl, mExtraPrice, mExtraCount, String.valueOf(count), response.getOrderId());
        finish();
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // matches requires the whole string to fit the pattern, so spaces, dashes or a country
        // prefix fail. For example, an 11-digit number whose second digit is 2 is rejected.
        String telRegex = "[1][3-9]\\d{9}";//"[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

}
