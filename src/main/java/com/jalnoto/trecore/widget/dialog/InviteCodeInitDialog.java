/*
 * Shows the invitation-code form used at first launch, without any network call: submit saves the
 * code locally and opens the main screen. get reuses a holder per context object, and createDialog
 * builds, only once, the themed dialog that is shown. The cancel button is relabelled and opens
 * the saved about-us page in WebViewActivity when app info exists.
 */
package com.jalnoto.trecore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoto.trecore.util.DeviceUtil;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;
import com.product.hall.bean.AppInfoInterActiviteResponse;
import com.product.hall.ui.WebViewActivity;

/**
 * 邀请码弹窗
 */
public class InviteCodeInitDialog extends Dialog {

    /**
     * Held for get's reuse check and for the listeners, as android.app.Dialog exposes no such
     * field.
     */
    private Context mContext = null;

    private static InviteCodeInitDialog mIntance = null;

    public InviteCodeInitDialog(Context context) {
        super(context);
        mContext = context;
    }

    public InviteCodeInitDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public static InviteCodeInitDialog get(Context context) {
        if (mIntance == null || mIntance.mContext != context) {
            mIntance = new InviteCodeInitDialog(context);
        }
        return mIntance;
    }

    /**
     * Built on the first createDialog and returned unchanged after that.
     */
    private InviteCodeInitDialog mInviteCodeInitDialog = null;

    public InviteCodeInitDialog createDialog() {
        if (mInviteCodeInitDialog == null) {
            // 视图
            View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invite_code, null);

            final EditText etInviteCode = (EditText) mView.findViewById(R.id.et_invite_code);
            TextView tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
            TextView tvSubmit = (TextView) mView.findViewById(R.id.tv_submit);

            mInviteCodeInitDialog = new InviteCodeInitDialog(mContext, R.style.theme_dialog_custom);
            mInviteCodeInitDialog.setContentView(mView);
            mInviteCodeInitDialog.setCanceledOnTouchOutside(false); //点击外部不关闭
            mInviteCodeInitDialog.setCancelable(true); //返回键可以关闭

            Window dialogWindow = mInviteCodeInitDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams mLayoutParams = dialogWindow.getAttributes();
            mLayoutParams.width = (int) (DeviceUtil.getScreenWidth(mContext) * 0.9f);
            dialogWindow.setAttributes(mLayoutParams);

            // This turns the cancel button into an about link; since it no longer dismisses, only
            // the back key, enabled above, closes the dialog.
            tvCancel.setText("没有邀请码,\n了解微茶馆 ");
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppInfoInterActiviteResponse appInfo = SharedUtil.get(mContext).getAppInfo();
                    // Without saved app info the tap does nothing.
                    if (appInfo != null) {
                        Router.openWebViewActivity(mContext, WebViewActivity.TYPE_ABOUT_INIT, appInfo.getAboutUs());
                    }
                }
            });

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String inviteCode = etInviteCode.getText().toString();

                    if (TextUtils.isEmpty(inviteCode)) {
                        ToastUtil.show(mContext, "邀请码不能为空");
                    } else {
                        // Saved before the main screen opens so InviteCodeDialog can later
                        // pre-fill it; the code is not checked with the server here.
                        SharedUtil.get(mContext).setAccountInviteCode(inviteCode);
                        Router.openMainActivity(mContext);
                    }
                }
            });
        }

        return mInviteCodeInitDialog;
    }
}
