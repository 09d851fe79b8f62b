/*
 * Login screen where the user signs in with phone number and password, or starts authorization
 * with one of three social platforms. A phone login hashes the password with MD5, sends a
 * SignInRequest through getRequestAdapter() and remembers the phone number. The answer is handled
 * in callback, where status "0" stores the token via UserUtil.doLogin and closes the screen.
 * initView reads the last saved phone number back to prefill the field. The activity also
 * subscribes to EventBus and closes itself when a UserLoginStatusEvent reports a login.
 */
package com.product.hall.ui.user;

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

import com.jalnoto.trecore.bean.entity.UMLoginCom;
import com.jalnoto.trecore.event.UserLoginStatusEvent;
import com.jalnoto.trecore.helper.UmengHelper;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.MD5Util;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;
import com.product.hall.bean.SignInRequest;
import com.product.hall.bean.SignInResponse;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

import de.greenrobot.event.EventBus;

public class UserLoginActivity extends BaseActivity  {

    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;
    @InjectView(R.id.iv_login_weibo)
    ImageView mIvLoginWeibo;
    @InjectView(R.id.iv_login_wechat)
    ImageView mIvLoginWechat;
    @InjectView(R.id.iv_login_qq)
    ImageView mIvLoginQQ;

    /**
     * One instance is reused for every social login; each icon tap overwrites its platform before
     * loginByThird reads it.
     */
    UMLoginCom mUMLoginCom = new UMLoginCom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        ButterKnife.inject(this);
        // Registering is what makes EventBus deliver UserLoginStatusEvent to onEvent below.
        EventBus.getDefault().register(this);
        setTitle("登录");
        // initView must run after ButterKnife.inject, because it writes into mEtPhone.
        initView();
    }

    @OnClick({R.id.btn_submit,R.id.tv_forget_pwd,R.id.btn_register})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitData();
                break;
            case R.id.tv_forget_pwd:
                Router.openUserForgetPwdActivity(mContext);
                break;
            case R.id.btn_register:
                Router.openUserRegisterActivity(mContext);
                break;
        }
    }

    @OnClick({R.id.iv_login_weibo, R.id.iv_login_wechat, R.id.iv_login_qq})
    void onClicksThirdLogin(View v) {
        // Loading is turned on before the platform is chosen, and it is turned off only in the
        // auth listener's onComplete or onError.
        showLoading(true);
        switch (v.getId()) {
            case R.id.iv_login_weibo:
                mUMLoginCom.setPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.iv_login_wechat:
                mUMLoginCom.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_login_qq:
                mUMLoginCom.setPlatform(SHARE_MEDIA.QQ);
                break;
        }

        loginByThird();
    }

    /**
     * EventBus
     */
    public void onEvent(UserLoginStatusEvent event) {
        // Only a login event closes the screen, and only if the activity exists and is not already
        // finishing, so a repeated event does not call finish twice.
        if (event.isLogin() && mActivity != null && !mActivity.isFinishing()) {
            try {
                mActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts platform authorization through UmengHelper using the platform set in mUMLoginCom.
     * Both outcomes clear the loading state: success shows a toast and an error shows its message.
     * No sign-in request is sent from here.
     */
    private void loginByThird() {
        UmengHelper.login(mActivity, mUMLoginCom, new UMAuthListener() {
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                showLoading(false);
                ToastUtil.show(mContext, "授权成功");
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                showLoading(false);
                ToastUtil.show(mContext, e.getMessage());
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        String username = SharedUtil.get(mContext).getAccountUsername();
        if (!TextUtils.isEmpty(username)) {
            mEtPhone.setText(username);
        }
    }

    @Override
    public void submitData() {
        super.submitData();

        String phone = mEtPhone.getText().toString();
        String password = mEtPassword.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(mContext, "请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(mContext, "请输入密码");
        } else {
            // 发起请求
            SignInRequest requestData = new SignInRequest();
            requestData.setPhoneNumber(phone);
            // Only the MD5 hash of the password is sent, not the raw text.
            requestData.setPassword(MD5Util.md5(password));
            // The phone number is saved right after the request is sent, before any answer
            // arrives, so even a failed login prefills it next time.
            getRequestAdapter().SignIn(requestData);
            // 保存账号
            SharedUtil.get(mContext).setAccountUsername(phone);
        }
    }

    @Override
    public void callback(final Message msg) {
        super.callback(msg);
        switch (msg.what) {
            case RequestAdapter.SIGN_IN:
                // Loading is cleared on every SIGN_IN message, including a null response or an
                // error status.
                showLoading(false);
                SignInResponse signInResponse = (SignInResponse)msg.obj;
                if(signInResponse != null) {
                    if(signInResponse.getStatus().equals("0")) {
                        refreshView(signInResponse);
                    }
                    else {
                        ToastUtil.show(mContext,signInResponse.getMessage());
                    }
                }
                break;
        }
    }

    public void refreshView(SignInResponse response) {
        super.refreshView(response);
        ToastUtil.show(mContext,"登录成功");
        String tokenId = response.getToken();
        // The token from the response is handed to UserUtil.doLogin before the screen is finished.
        UserUtil.doLogin(mContext, tokenId);
        finish();
    }
}
