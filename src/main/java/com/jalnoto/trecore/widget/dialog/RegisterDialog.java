/*
 * Shows a centred registration form that requests a check code for a phone number, then registers
 * with the phone, code, password and an optional invite code through RequestAdapter. Requesting a
 * code starts a 60-second countdown that relabels and disables the code link until it ends, and
 * dismissing the dialog cancels that countdown. On registration, a status of "0" logs the user in
 * with the returned token and closes the form. As with sign-in, each call to get makes a new outer
 * instance whose createDialog builds and keeps the themed dialog that is shown. The phone number
 * is saved in SharedUtil, and the login form uses it as a prefill.
 */
package com.jalnoto.trecore.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoto.trecore.bean.BaseResponse;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.util.DeviceUtil;
import com.jalnoto.trecore.util.KeyBoardUtil;
import com.jalnoto.trecore.util.MD5Util;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.product.hall.R;
import com.product.hall.bean.GetCheckCodeRequest;
import com.product.hall.bean.GetCheckCodeResponse;
import com.product.hall.bean.RegisterRequest;
import com.product.hall.bean.RegisterResponse;

/**
 * @ClassName RegisterDialog
 * @Description 注册
 */
public class RegisterDialog extends BaseDialog {

    /**
     * Overwritten by every call to get.
     */
    private static RegisterDialog mIntance = null;

    /**
     * The most recent countdown. Each code request replaces it, and the dismiss listener cancels
     * only the one held here.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * The themed dialog that is actually shown; it is built on the first createDialog call for
     * this instance and returned unchanged after that.
     */
    private RegisterDialog mRegisterDialog = null;
    /** Keeps the check-code request's callback until its reply comes: RequestAdapter's handler holds it only weakly. */
    private RequestAdapter mCodeRequestAdapter;
    /** Keeps the request's callback until its reply comes: RequestAdapter's handler holds it only weakly. */
    private RequestAdapter mRequestAdapter;

    public RegisterDialog(Context context) {
        super(context);
    }

    public RegisterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns a new instance each time, so every get(...).createDialog() yields a new form with
     * empty fields and no running countdown.
     */
    public static RegisterDialog get(Context context) {
        mIntance = new RegisterDialog(context);
        return mIntance;
    }

    /**
     * Only the first call inflates and wires the form; unlike the login form, nothing is prefilled
     * here.
     */
    public RegisterDialog createDialog() {

        if (mRegisterDialog == null) {

            View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_register, null);

            final EditText etPhone = (EditText) mView.findViewById(R.id.et_phone);
            TextView tvPhoneHint = (TextView) mView.findViewById(R.id.tv_phone_hint);
            final EditText etVerifyCode = (EditText) mView.findViewById(R.id.et_verify_code);
            final TextView tvGetVerifyCode = (TextView) mView.findViewById(R.id.tv_get_verify_code);
            TextView tvVerifyCodeHint = (TextView) mView.findViewById(R.id.tv_verify_code_hint);
            final EditText etPassword = (EditText) mView.findViewById(R.id.et_password);
            TextView tvPasswordHint = (TextView) mView.findViewById(R.id.tv_password_hint);
            final EditText etInviteCode = (EditText) mView.findViewById(R.id.et_invite_code);
            TextView tvInviteCodeHint = (TextView) mView.findViewById(R.id.tv_invite_code_hint);

            Button btnCancel = (Button) mView.findViewById(R.id.btn_cancel);
            Button btnRegister = (Button) mView.findViewById(R.id.btn_register);

            // The listeners below reach this dialog and the timer through the outer instance's
            // fields.
            mRegisterDialog = new RegisterDialog(mContext, R.style.theme_dialog_custom);
            mRegisterDialog.setContentView(mView);
            mRegisterDialog.setCanceledOnTouchOutside(false);
            // Back closes the form, but a tap outside does not.
            mRegisterDialog.setCancelable(true);
            // Closing the dialog stops its code countdown.
            mRegisterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                }
            });

            Window dialogWindow = mRegisterDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams mLayoutParams = dialogWindow.getAttributes();
            // The width is 90% of the screen, truncated: a screen 720 px wide gives 648 px.
            mLayoutParams.width = (int) (DeviceUtil.getScreenWidth(mContext) * 0.9F);
            dialogWindow.setAttributes(mLayoutParams);

            tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String phone = etPhone.getText().toString();

                    // Only an empty phone number is rejected here; no format check is made before
                    // the code request goes out.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.show(mContext, "请输入手机号");
                    } else {

                        RequestAdapter requestAdapter = new RequestAdapter(mContext, mContext, new RequestAdapter.DataResponse() {
                            @Override
                            public void callback(Message msg) {
                                // Only GET_CHECK_CODE is handled. A null response shows nothing,
                                // status "0" confirms the code was sent, and any other status
                                // toasts the server's message.
                                switch (msg.what) {
                                    // check-code response
                                    case RequestAdapter.GET_CHECK_CODE:
                                        GetCheckCodeResponse getCheckCodeResponse = (GetCheckCodeResponse) msg.obj;
                                        if (getCheckCodeResponse != null) {
                                            if (getCheckCodeResponse.getStatus().equals("0")) {
                                                ToastUtil.show(mContext, "验证码已发送");
                                            } else {
                                                ToastUtil.show(mContext, getCheckCodeResponse.getMessage());
                                            }
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void refreshView(BaseResponse response) {
                            }
                        });

                        GetCheckCodeRequest getCheckCodeRequest = new GetCheckCodeRequest();
                        getCheckCodeRequest.setPhoneNumber(phone);
                        // Held in its own field, so a later registration request does not replace
                        // the reference this reply needs.
                        mCodeRequestAdapter = requestAdapter;
                        requestAdapter.GetCheckCode(getCheckCodeRequest);

                        // 60 000 ms in total, with a tick every 1 000 ms; the countdown starts
                        // right after the request is sent, whatever the reply turns out to be.
                        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The link stays disabled while the timer ticks, so no second
                                // request or timer can start from it until onFinish.
                                tvGetVerifyCode.setClickable(false);
                                tvGetVerifyCode.setEnabled(false);
                                // Shows whole seconds left by integer division: 45 300 ms
                                // remaining shows 45.
                                tvGetVerifyCode.setText(millisUntilFinished / 1000 + "秒后获取");
                            }

                            @Override
                            public void onFinish() {
                                // Re-enables the link and puts back the request label; this does
                                // not run if the timer is cancelled on dismiss.
                                tvGetVerifyCode.setClickable(true);
                                tvGetVerifyCode.setEnabled(true);
                                tvGetVerifyCode.setText("获取验证码");
                            }
                        };
                        mCountDownTimer.start();
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing also fires the listener above, which stops any running countdown.
                    mRegisterDialog.dismiss();
                }
            });
            btnRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String phone = etPhone.getText().toString();
                    String verifyCode = etVerifyCode.getText().toString();
                    String password = etPassword.getText().toString();
                    String inviteCode = etInviteCode.getText().toString();

                    // Fields are checked in the order phone, code, password, stopping at the first
                    // empty one; the invite code may stay empty and is sent as typed.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.show(mContext, "请输入手机号");
                    } else if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtil.show(mContext, "请输入验证码");
                    } else if (TextUtils.isEmpty(password)) {
                        ToastUtil.show(mContext, "请输入密码");
                    } else {

                        RequestAdapter requestAdapter = new RequestAdapter(mContext, mContext, new RequestAdapter.DataResponse() {
                            @Override
                            public void callback(Message msg) {
                                // Only REGISTER is handled. Null responses are dropped silently,
                                // and a status other than "0" toasts the server's message and
                                // leaves the form open.
                                switch (msg.what) {
                                    // register response
                                    case RequestAdapter.REGISTER:
                                        RegisterResponse registerResponse = (RegisterResponse) msg.obj;
                                        if (registerResponse != null) {
                                            if (registerResponse.getStatus().equals("0")) {
                                                refreshView(registerResponse);
                                            } else {
                                                ToastUtil.show(mContext, registerResponse.getMessage());
                                            }
                                        }
                                        break;
                                }

                            }

                            @Override
                            public void refreshView(BaseResponse response) {
                            }

                            // An overload that callback calls straight away with the typed
                            // response; unlike sign-in, it sends no invite-code request, since the
                            // code already went with the registration.
                            public void refreshView(RegisterResponse registerResponse) {
                                ToastUtil.show(mContext, "注册成功");
                                KeyBoardUtil.hide(mContext, etPhone);
                                mRegisterDialog.dismiss();

                                String tokenId = registerResponse.getToken();
                                // The token from the registration reply logs the user in directly,
                                // with no separate sign-in step.
                                UserUtil.doLogin(mContext, tokenId);
                            }
                        });

                        RegisterRequest registerRequest = new RegisterRequest();
                        registerRequest.setPhoneNumber(phone);
                        // The result of MD5Util.md5 is sent, not the typed password; the check
                        // code and invite code go unchanged.
                        registerRequest.setPassword(MD5Util.md5(password));
                        registerRequest.setCheckCode(verifyCode);
                        registerRequest.setInvitation(inviteCode);
                        // Kept until the reply comes; a second click before it arrives swaps in
                        // the newer adapter.
                        mRequestAdapter = requestAdapter;
                        requestAdapter.Register(registerRequest);

                        // The number is saved when the request is sent, before any reply, so the
                        // login form prefills it even if registration fails.
                        SharedUtil.get(mContext).setAccountUsername(phone);
                    }

                }
            });
        }

        return mRegisterDialog;
    }
}
