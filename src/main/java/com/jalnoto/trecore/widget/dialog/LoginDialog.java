/*
 * Shows a centred login form that checks that phone and password are filled in, sends a sign-in
 * request through RequestAdapter and, on a status of "0", logs the user in with the returned
 * token. Each call to get builds a new outer LoginDialog, which registers itself on EventBus. Its
 * createDialog then builds a second, themed LoginDialog, which is the one that appears on screen,
 * and keeps it in mLoginDialog. The outer instance stays registered until the shown dialog is
 * dismissed, and until then onEvent closes the shown dialog when a login event arrives. The phone
 * number of the last attempt is kept in SharedUtil and filled in when a form is next built.
 */
package com.jalnoto.trecore.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.jalnoto.trecore.event.UserLoginStatusEvent;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.util.DeviceUtil;
import com.jalnoto.trecore.util.KeyBoardUtil;
import com.jalnoto.trecore.util.MD5Util;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.product.hall.R;
import com.product.hall.bean.InvitationCodeRequest;
import com.product.hall.bean.SignInRequest;
import com.product.hall.bean.SignInResponse;

import de.greenrobot.event.EventBus;

/**
 * @ClassName LoginDialog
 * @Description 登录
 */
public class LoginDialog extends BaseDialog {

    /**
     * Overwritten with a new instance by every call to get.
     */
    private static LoginDialog mIntance = null;

    /**
     * The themed dialog that is actually shown; it is null until createDialog first runs on this
     * instance, and is reused after that.
     */
    private LoginDialog mLoginDialog = null;
    /** Keeps the request's callback until its reply comes: RequestAdapter's handler holds it only weakly. */
    private RequestAdapter mRequestAdapter;

    /**
     * Only this constructor registers with EventBus, so the outer instance from get receives
     * onEvent and the themed dialog built in createDialog does not.
     */
    public LoginDialog(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    /**
     * Used for the shown dialog; it neither registers on the bus nor builds a form of its own.
     */
    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns a new instance on every call, so each get(...).createDialog() builds a new form and
     * adds a new bus registration.
     */
    public static LoginDialog get(Context context) {
        mIntance = new LoginDialog(context);
        return mIntance;
    }

    /**
     * Inflates the layout, wires the three links and sizes the window only on the first call for
     * this instance; later calls return the same dialog.
     */
    public LoginDialog createDialog() {

        if (mLoginDialog == null) {

            View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_login, null);

            final EditText etPhone = (EditText) mView.findViewById(R.id.et_phone);
            TextView tvPhoneHint = (TextView) mView.findViewById(R.id.tv_phone_hint);
            final EditText etPassword = (EditText) mView.findViewById(R.id.et_password);
            TextView tvPasswordHint = (TextView) mView.findViewById(R.id.tv_password_hint);

            Button btnRegister = (Button) mView.findViewById(R.id.btn_register);
            Button btnLogin = (Button) mView.findViewById(R.id.btn_login);
            TextView tvForgetPwd = (TextView) mView.findViewById(R.id.tv_forget_pwd);

            // The listeners below reach the shown dialog through the outer instance's mLoginDialog
            // field.
            mLoginDialog = new LoginDialog(mContext, R.style.theme_dialog_custom);
            mLoginDialog.setContentView(mView);
            mLoginDialog.setCanceledOnTouchOutside(false);
            // Back can close the dialog, but a tap outside cannot.
            mLoginDialog.setCancelable(true);
            // The bus lets go of this dialog once it is closed.
            mLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventBus.getDefault().unregister(LoginDialog.this);
                }
            });

            Window dialogWindow = mLoginDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams mLayoutParams = dialogWindow.getAttributes();
            // The width is 90% of the screen, truncated to int: a screen 1080 px wide gives 972
            // px.
            mLayoutParams.width = (int) (DeviceUtil.getScreenWidth(mContext) * 0.9F);
            dialogWindow.setAttributes(mLayoutParams);

            // The prefill uses the number saved by the last sign-in or registration attempt,
            // whether or not it succeeded; the password field always starts empty.
            String phone = SharedUtil.get(mContext).getAccountUsername();
            if (!TextUtils.isEmpty(phone)) {
                etPhone.setText(phone);
            } else {
                etPhone.setText("");
            }
            etPassword.setText("");

            btnRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RegisterDialog.get(mContext).createDialog().show();
                }
            });

            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String phone = etPhone.getText().toString();
                    String password = etPassword.getText().toString();

                    // Checks run in order and stop at the first empty field, so only one toast
                    // shows, and no request is sent until both fields are filled.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.show(mContext, "请输入手机号");
                    } else if (TextUtils.isEmpty(password)) {
                        ToastUtil.show(mContext, "请输入密码");
                    } else {

                        RequestAdapter requestAdapter = new RequestAdapter(mContext, mContext, new RequestAdapter.DataResponse() {
                            @Override
                            public void callback(Message msg) {
                                // Only SIGN_IN is handled: a message with any other what value
                                // does nothing here, and a null response is dropped without a
                                // toast.
                                switch (msg.what) {
                                    // sign-in response
                                    case RequestAdapter.SIGN_IN:
                                        SignInResponse signInResponse = (SignInResponse) msg.obj;
                                        if (signInResponse != null) {
                                            // Status "0" counts as success; otherwise the server's
                                            // message is toasted and the dialog stays open for
                                            // another try.
                                            if (signInResponse.getStatus().equals("0")) {
                                                refreshView(signInResponse);
                                            } else {
                                                ToastUtil.show(mContext, signInResponse.getMessage());
                                            }
                                        }
                                        break;
                                }

                            }

                            @Override
                            public void refreshView(BaseResponse response) {
                            }

                            // An overload of refreshView that callback calls directly with the
                            // typed response; the BaseResponse override above is left empty.
                            public void refreshView(SignInResponse signInResponse) {
                                ToastUtil.show(mContext, "登录成功");
                                // The keyboard is hidden while etPhone is still attached, before
                                // the dialog closes.
                                KeyBoardUtil.hide(mContext, etPhone);
                                mLoginDialog.dismiss();

                                String tokenId = signInResponse.getToken();
                                UserUtil.doLogin(mContext, tokenId);

                                // A stored invite code is sent after login through the same
                                // mRequestAdapter; any reply that reaches this callback falls
                                // through the switch, because it matches no case there.
                                String inviteCode = SharedUtil.get(mContext).getAccountInviteCode();
                                if (!TextUtils.isEmpty(inviteCode)) {
                                    InvitationCodeRequest invitationCodeRequest = new InvitationCodeRequest();
                                    invitationCodeRequest.setInvitationCode(inviteCode);
                                    mRequestAdapter.InvitationCode(invitationCodeRequest);
                                }

                            }
                        });

                        SignInRequest signInRequest = new SignInRequest();
                        signInRequest.setPhoneNumber(phone);
                        // The request carries the result of MD5Util.md5, not the typed password.
                        signInRequest.setPassword(MD5Util.md5(password));
                        // A second click before the reply comes replaces this reference with the
                        // newer adapter.
                        mRequestAdapter = requestAdapter;
                        requestAdapter.SignIn(signInRequest);

                        // The number is saved as soon as the request goes out, before any reply,
                        // so even a failed attempt prefills the next form.
                        SharedUtil.get(mContext).setAccountUsername(phone);
                    }

                }
            });

            tvForgetPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForgetPwdDialog.get(mContext).createDialog().show();
                }
            });
        }
        return mLoginDialog;
    }

    /**
     * EventBus calls this on the outer instance. When a login event arrives while the form is
     * showing, the form is closed, which also fires the dismiss listener and ends the
     * registration.
     */
    public void onEvent(UserLoginStatusEvent event) {
        if (event.isLogin()) {
            if (null != mLoginDialog && mLoginDialog.isShowing()) {
                try {
                    // An exception from dismiss is printed and swallowed, so it does not escape
                    // the event handler.
                    mLoginDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
