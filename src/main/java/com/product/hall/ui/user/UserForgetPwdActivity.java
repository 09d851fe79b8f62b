/*
 * Lets a user reset a password by phone number. The link asks the server for a verification code
 * and starts a 60-second countdown; submit sends the phone, the code and an MD5 hash of the new
 * password. Both replies arrive in callback, keyed by msg.what, and a status of "0" counts as
 * success. A successful reset saves the phone as the account username and closes the screen.
 * onDestroy cancels any running countdown.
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
import com.product.hall.R;
import com.product.hall.bean.GetCheckCodeRequest;
import com.product.hall.bean.GetCheckCodeResponse;
import com.product.hall.bean.ResetPasswordRequest;
import com.product.hall.bean.ResetPasswordResponse;

/**
 * 找回密码
 */
public class UserForgetPwdActivity extends BaseActivity {
    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @InjectView(R.id.tv_get_verify_code)
    TextView mTvGetVerifyCode;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Holds the latest countdown so onDestroy can cancel it; each code request replaces it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_forget_pwd);
        // Injection must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.inject(this);
        setTitle("找回密码");
    }

    @OnClick({R.id.tv_get_verify_code, R.id.btn_submit})
    void onClicks(View view) {
        // Both bound ids share this handler; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                getVerifyCode();
                break;
            case R.id.btn_submit:
                submitData();
                break;
        }
    }

    @Override
    public void submitData() {
        super.submitData();
        String phone = mEtPhone.getText().toString();
        String verifyCode = mEtVerifyCode.getText().toString();
        String password = mEtPassword.getText().toString();
        // Fields are checked in the order phone, code, password, and only the first empty one is
        // reported. For example, with a phone filled in but no code, only the prompt for the code
        // appears and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(mContext, "请输入手机号");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(mContext, "请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(mContext, "请输入密码");
        } else {
            ResetPasswordRequest request = new ResetPasswordRequest();
            request.setPhoneNumber(phone);
            // Only the MD5 hash of the password goes into the request; the phone and code are sent
            // as typed.
            request.setPassword(MD5Util.md5(password));
            request.setCheckCode(verifyCode);
            getRequestAdapter().ResetPassword(request);
        }
    }

    @Override
    public void callback(Message msg) {
        super.callback(msg);
        // A null response object is skipped without any message. Any status other than "0" shows
        // the server's own message.
        switch (msg.what) {
            case RequestAdapter.GET_CHECK_CODE:
                GetCheckCodeResponse getCheckCodeResponse = (GetCheckCodeResponse) msg.obj;
                if (getCheckCodeResponse != null) {
                    if (getCheckCodeResponse.getStatus().equals("0")) {
                        ToastUtil.show(mContext,"验证码已发送");
                    } else {
                        ToastUtil.show(mContext, getCheckCodeResponse.getMessage());
                    }
                }
                break;
            case RequestAdapter.RESET_PASSWORD:
                ResetPasswordResponse resetPasswordResponse = (ResetPasswordResponse) msg.obj;
                if (resetPasswordResponse != null) {
                    if (resetPasswordResponse.getStatus().equals("0")) {
                        refreshView(resetPasswordResponse);
                    } else {
                        ToastUtil.show(mContext, resetPasswordResponse.getMessage());
                    }
                }
                break;
        }
    }

    public void refreshView(ResetPasswordResponse response) {
        super.refreshView(response);
        ToastUtil.show(mContext, "密码已修改，请重新登陆");
        // The phone is read from the field before finish, so the saved username matches what was
        // typed.
        SharedUtil.get(mContext).setAccountUsername(mEtPhone.getText().toString());
        finish();
    }

    private void getVerifyCode() {
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(mContext, "请输入手机号");
        } else {
            GetCheckCodeRequest request = new GetCheckCodeRequest();
            request.setPhoneNumber(phone);
            // The countdown starts right after the request is sent, whatever its later result.
            getRequestAdapter().GetCheckCode(request);

            // Runs 60000 ms in 1000 ms ticks. Integer division shows whole seconds, so 45300 ms
            // left displays as 45.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The link stays unclickable while ticking, and onFinish makes it clickable
                    // again with its original text.
                    mTvGetVerifyCode.setClickable(false);
                    mTvGetVerifyCode.setText(millisUntilFinished / 1000 + "秒后获取");
                }

                @Override
                public void onFinish() {
                    mTvGetVerifyCode.setClickable(true);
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
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
