/*
 * Shows a centered password-reset form with fields for the phone, a check code and the password
 * typed twice. get always makes a new holder, and its createDialog builds a separate themed
 * ForgetPwdDialog that is the one actually shown, while the listeners keep their state (the
 * countdown timer and both adapters) on the holder. Tapping the code link sends the phone number
 * to request a check code and at once starts a 60-second countdown that locks the link; dismissing
 * the dialog cancels it. Tapping change validates the fields and sends the phone, the MD5 of the
 * password and the code. On status "0" it saves the phone as the account username and closes.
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
import com.product.hall.R;
import com.product.hall.bean.GetCheckCodeRequest;
import com.product.hall.bean.GetCheckCodeResponse;
import com.product.hall.bean.ResetPasswordRequest;
import com.product.hall.bean.ResetPasswordResponse;

/**
 * 忘记密码弹窗.
 */
public class ForgetPwdDialog extends BaseDialog {

    /**
     * Holds the holder made by the latest get call.
     */
    private static ForgetPwdDialog mIntance = null;
    /**
     * Countdown for the code link, created anew on each accepted tap; the dismiss listener cancels
     * whichever one is current.
     */
    private CountDownTimer mCountDownTimer;

    public ForgetPwdDialog(Context context) {
        super(context);
    }

    public ForgetPwdDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Unlike get in the other dialogs, this never reuses a holder, so each get().createDialog()
     * pair builds a new view with empty fields and no running countdown.
     */
    public static ForgetPwdDialog get(Context context) {
        mIntance = new ForgetPwdDialog(context);
        return mIntance;
    }
    /**
     * The dialog that is shown, built lazily; once set, createDialog returns it without
     * rebuilding.
     */
    private  ForgetPwdDialog mForgetPwdDialog= null;
    /** Keeps the check-code request's callback until its reply comes: RequestAdapter's handler holds it only weakly. */
    private RequestAdapter mCodeRequestAdapter;
    /** Keeps the request's callback until its reply comes: RequestAdapter's handler holds it only weakly. */
    private RequestAdapter mRequestAdapter;
    public ForgetPwdDialog createDialog() {
        if(mForgetPwdDialog == null) {
            // 视图
            View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_forget_pwd, null);

            final EditText etPhone = (EditText) mView.findViewById(R.id.et_phone);
            TextView tvPhoneHint = (TextView) mView.findViewById(R.id.tv_phone_hint);

            final EditText etVerifyCode = (EditText) mView.findViewById(R.id.et_verify_code);
            final TextView tvGetVerifyCode = (TextView) mView.findViewById(R.id.tv_get_verify_code);
            TextView tvVerifyCodeHint = (TextView) mView.findViewById(R.id.tv_verify_code_hint);

            final EditText etPassword = (EditText) mView.findViewById(R.id.et_password);
            final EditText etPasswordAgain = (EditText) mView.findViewById(R.id.et_password_again);
            TextView tvPasswordHint = (TextView) mView.findViewById(R.id.tv_password_hint);

            Button btnCancel = (Button) mView.findViewById(R.id.btn_cancel);
            Button btnChangePwd = (Button) mView.findViewById(R.id.btn_change_pwd);

            // This themed instance is what the user sees, but the listeners below belong to the
            // holder and use the holder's fields, including the timer and adapters.
            mForgetPwdDialog = new ForgetPwdDialog(mContext, R.style.theme_dialog_custom);
            mForgetPwdDialog.setContentView(mView);
            mForgetPwdDialog.setCanceledOnTouchOutside(false); //点击外部不关闭
            mForgetPwdDialog.setCancelable(true); //返回键可以关闭
            // Closing the dialog stops its code countdown.
            mForgetPwdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Null until the code link has been tapped with a phone number entered.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                }
            });

            Window dialogWindow = mForgetPwdDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams mLayoutParams = dialogWindow.getAttributes();
            // 90% of the screen width, truncated: a 720-pixel screen gives 648.
            mLayoutParams.width = (int) (DeviceUtil.getScreenWidth(mContext) * 0.9f);
            dialogWindow.setAttributes(mLayoutParams);

            tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String phone = etPhone.getText().toString();

                    // Only emptiness is checked here; the number's format is left to the server.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.show(mContext, "请输入手机号");
                    } else {
                        RequestAdapter requestAdapter = new RequestAdapter(mContext, mContext, new RequestAdapter.DataResponse() {
                            @Override
                            public void callback(Message msg) {
                                // Only GET_CHECK_CODE replies are handled; a null reply shows no
                                // message.
                                switch (msg.what) {
                                    case RequestAdapter.GET_CHECK_CODE:
                                        GetCheckCodeResponse response = (GetCheckCodeResponse) msg.obj;
                                        if (response != null) {
                                            // Status "0" means the code was sent; otherwise the
                                            // server's message is shown, but the countdown already
                                            // started below keeps running either way.
                                            if (response.getStatus().equals("0")) {
                                                ToastUtil.show(mContext, "验证码已发送");
                                            } else {
                                                ToastUtil.show(mContext, response.getMessage());
                                            }
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void refreshView(BaseResponse response) {
                            }
                        });
                        GetCheckCodeRequest request = new GetCheckCodeRequest();
                        request.setPhoneNumber(phone);
                        // Kept in its own field so a later reset request does not replace this
                        // adapter while a code reply is pending.
                        mCodeRequestAdapter = requestAdapter;
                        requestAdapter.GetCheckCode(request);

                        // Started right after the request is sent, without waiting for the reply:
                        // 60000 ms in steps of 1000 ms.
                        mCountDownTimer = new CountDownTimer(60000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The link is disabled on every tick rather than once, so the
                                // locked state is re-applied each second.
                                tvGetVerifyCode.setClickable(false);
                                tvGetVerifyCode.setEnabled(false);
                                // Seconds left are truncated by integer division: 42700 ms
                                // remaining shows 42.
                                tvGetVerifyCode.setText(millisUntilFinished / 1000 + "秒后获取");
                            }

                            @Override
                            public void onFinish() {
                                // Restores the link and its label so a new code can be requested.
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
                    mForgetPwdDialog.dismiss();
                }
            });

            btnChangePwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String phone = etPhone.getText().toString();
                    final String verifyCode = etVerifyCode.getText().toString();
                    final String password = etPassword.getText().toString();
                    final String passwordAgain = etPasswordAgain.getText().toString();

                    // The checks run in this order and stop at the first failure, so only one
                    // toast shows: an empty phone together with mismatched passwords reports only
                    // the phone.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.show(mContext, "请输入手机号");
                    } else if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtil.show(mContext, "请输入验证码");
                    } else if (TextUtils.isEmpty(password)) {
                        ToastUtil.show(mContext, "请输入密码");
                    } else if (!password.equals(passwordAgain)) {
                        ToastUtil.show(mContext, "两次输入的密码不一样");
                    } else {
                        RequestAdapter requestAdapter = new RequestAdapter(mContext, mContext, new RequestAdapter.DataResponse() {
                            @Override
                            public void callback(Message msg) {
                                switch (msg.what) {
                                    // Only RESET_PASSWORD replies count; a null reply leaves the
                                    // form open without a message.
                                    case RequestAdapter.RESET_PASSWORD:
                                        ResetPasswordResponse response = (ResetPasswordResponse) msg.obj;
                                        if (response != null) {
                                            if (response.getStatus().equals("0")) {
                                                // response is declared as ResetPasswordResponse, so
                                                // this calls the typed overload below, not the empty
                                                // BaseResponse one.
                                                refreshView(response);
                                            } else {
                                                ToastUtil.show(mContext, response.getMessage());
                                            }
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void refreshView(BaseResponse response) {

                            }

                            public void refreshView(ResetPasswordResponse response) {
                                ToastUtil.show(mContext, "密码已修改，请重新登陆");
                                // Stores the phone captured when change was tapped as the saved
                                // account username, even if the field has been edited since.
                                SharedUtil.get(mContext).setAccountUsername(phone);
                                KeyBoardUtil.hide(mContext, etPhone);
                                mForgetPwdDialog.dismiss();
                            }
                        });
                        ResetPasswordRequest request = new ResetPasswordRequest();
                        request.setPhoneNumber(phone);
                        // Only the password is hashed with MD5Util before sending; the phone and
                        // check code go as typed.
                        request.setPassword(MD5Util.md5(password));
                        request.setCheckCode(verifyCode);
                        // Separate from mCodeRequestAdapter so both replies can be pending at
                        // once; a second change tap replaces this one.
                        mRequestAdapter = requestAdapter;
                        requestAdapter.ResetPassword(request);
                    }
                }
            });
        }

        return mForgetPwdDialog;
    }
}
