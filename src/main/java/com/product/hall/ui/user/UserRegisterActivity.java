/*
 * Registration screen where the user requests a verification code for a phone number, then submits
 * phone, code, password and an optional invitation code. Both requests go through
 * getRequestAdapter(), and their answers come back in callback, told apart by msg.what. A
 * successful registration logs the user in with the returned token and closes the screen, while a
 * sent code only shows a toast. Requesting a code also starts a 60-second countdown that disables
 * the get-code text, and onDestroy cancels it.
 */
package com.product.hall.ui.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.MD5Util;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.product.hall.R;
import com.product.hall.bean.GetCheckCodeRequest;
import com.product.hall.bean.GetCheckCodeResponse;
import com.product.hall.bean.RegisterRequest;
import com.product.hall.bean.RegisterResponse;

public class UserRegisterActivity extends BaseActivity {

    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @InjectView(R.id.tv_get_verify_code)
    TextView mTvGetVerifyCode;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.et_invite_code)
    EditText mEtInviteCode;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Holds the most recent countdown so onDestroy can cancel it; it stays null until a code is
     * first requested.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        ButterKnife.inject(this);
        setTitle("注册");
        initView();
    }

    @OnClick({R.id.tv_get_verify_code,R.id.btn_submit})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verify_code:
                getVerifyCode();
                break;
            case R.id.btn_submit:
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
        String phone = mEtPhone.getText().toString();
        String verifyCode = mEtVerifyCode.getText().toString();
        String password = mEtPassword.getText().toString();
        // The invitation code is the only field that is not checked, so it may be sent empty.
        String inviteCode = mEtInviteCode.getText().toString();
        // Checks run in the order phone, code, password, and only the first empty one is reported.
        if(TextUtils.isEmpty(phone)) {
            ToastUtil.show(mContext,"请输入手机号");
        }
        else if(TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(mContext,"请输入验证码");
        }
        else if(TextUtils.isEmpty(password)){
            ToastUtil.show(mContext,"请输入密码");
        }
        else {
            // 发起注册请求
            RegisterRequest requestData = new RegisterRequest();
            requestData.setPhoneNumber(phone);
            // As in login, the password is sent as its MD5 hash.
            requestData.setPassword(MD5Util.md5(password));
            requestData.setCheckCode(verifyCode);
            requestData.setInvitation(inviteCode);
            // The phone number is saved for the login screen to prefill as soon as the request
            // goes out, whether or not registration succeeds.
            getRequestAdapter().Register(requestData);
            // 保存账号
            SharedUtil.get(mContext).setAccountUsername(phone);
        }
    }

    @Override
    public void callback(final Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case RequestAdapter.REGISTER:
                RegisterResponse registerResponse = (RegisterResponse)msg.obj;
                if(registerResponse != null) {
                    if(registerResponse.getStatus().equals("0")) {
                        refreshView(registerResponse);
                    }
                    else {
                        ToastUtil.show(mContext,registerResponse.getMessage());
                    }
                }
                break;
            case RequestAdapter.GET_CHECK_CODE:
                GetCheckCodeResponse getCheckCodeResponse = (GetCheckCodeResponse)msg.obj;
                if(getCheckCodeResponse != null) {
                    // Only status "0" confirms the code was sent, but the countdown started in
                    // getVerifyCode runs either way.
                    if(getCheckCodeResponse.getStatus().equals("0")) {
                        // 验证码已发送
                        ToastUtil.show(mContext,"验证码已发送");
                    }
                    else {
                        ToastUtil.show(mContext,getCheckCodeResponse.getMessage());
                    }
                }
                break;
        }
    }

    public void refreshView(RegisterResponse response) {
        super.refreshView(response);
        // 注册成功后直接登录
        ToastUtil.show(mContext,"注册成功");
        String tokenId = response.getToken();
        // Registration returns a token, so the user is logged in directly without going through
        // the login screen.
        UserUtil.doLogin(mContext, tokenId);
        finish();
    }

    private void getVerifyCode() {
        // 判断手机号码是否为空

        String phone = mEtPhone.getText().toString();
        // Without a phone number, neither the request nor the countdown starts.
        if(TextUtils.isEmpty(phone)) {
            ToastUtil.show(mContext,"请输入手机号");
        }
        else {
            // 发送验证码请求
            GetCheckCodeRequest getCheckCodeRequest = new GetCheckCodeRequest();
            getCheckCodeRequest.setPhoneNumber(phone);
            getRequestAdapter().GetCheckCode(getCheckCodeRequest);

            // 发送验证码倒计时
            countDownTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // The text is disabled on each tick rather than once, so it stays blocked for
                    // the whole countdown; it is re-enabled only in onFinish.
                    mTvGetVerifyCode.setClickable(false);
                    mTvGetVerifyCode.setEnabled(false);
                    mTvGetVerifyCode.setText(millisUntilFinished / 1000 + "秒后获取");
                }

                public void onFinish() {
                    mTvGetVerifyCode.setClickable(true);
                    mTvGetVerifyCode.setEnabled(true);
                    mTvGetVerifyCode.setText("获取验证码");
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The code countdown stops with the page.
        if (countDownTimer != null) {
            // Cancelling stops further onTick and onFinish calls, which would otherwise keep
            // updating the text view after the screen is gone.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
