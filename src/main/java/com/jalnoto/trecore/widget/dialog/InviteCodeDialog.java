/*
 * Shows a centered form that submits an invitation code to the server through RequestAdapter. get
 * reuses one holder per context object, and createDialog builds, only once, the themed
 * InviteCodeDialog that is shown, pre-filling its field with any code stored through SharedUtil.
 * Submit refuses an empty code. On a reply with status "0" it toasts success, hides the keyboard
 * and dismisses, and on any other status it shows the server's message.
 */
package com.jalnoto.trecore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoto.trecore.bean.BaseResponse;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.util.DeviceUtil;
import com.jalnoto.trecore.util.KeyBoardUtil;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.product.hall.R;
import com.product.hall.bean.InvitationCodeRequest;
import com.product.hall.bean.InvitationCodeResponse;

public class InviteCodeDialog extends Dialog {

    /**
     * Kept here because android.app.Dialog offers no such field; get compares it by reference to
     * decide whether to reuse the holder.
     */
    private Context mContext = null;

    private static InviteCodeDialog mIntance = null;

    public InviteCodeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public InviteCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * The same context object returns the same holder and so the same built dialog, keeping
     * whatever text is in its field.
     */
    public static InviteCodeDialog get(Context context) {
        if (mIntance == null || mIntance.mContext != context) {
            mIntance = new InviteCodeDialog(context);
        }
        return mIntance;
    }

    /**
     * Null until the first createDialog; after that the pre-fill and listeners are not set again,
     * so a code stored later does not reach an already built dialog.
     */
    private InviteCodeDialog mInviteCodeDialog = null;
    /** Keeps the request's callback until its reply comes: RequestAdapter's handler holds it only weakly. */
    private RequestAdapter mRequestAdapter;

    public InviteCodeDialog createDialog() {
        if (mInviteCodeDialog == null) {
            // 视图
            View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invite_code, null);

            final EditText etInviteCode = (EditText) mView.findViewById(R.id.et_invite_code);
            TextView tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
            TextView tvSubmit = (TextView) mView.findViewById(R.id.tv_submit);

            // The holder stays hidden; callers must show this returned instance.
            mInviteCodeDialog = new InviteCodeDialog(mContext, R.style.theme_dialog_custom);
            mInviteCodeDialog.setContentView(mView);
            mInviteCodeDialog.setCanceledOnTouchOutside(false); //点击外部不关闭
            mInviteCodeDialog.setCancelable(true); //返回键可以关闭

            Window dialogWindow = mInviteCodeDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams mLayoutParams = dialogWindow.getAttributes();
            mLayoutParams.width = (int) (DeviceUtil.getScreenWidth(mContext) * 0.9f);
            dialogWindow.setAttributes(mLayoutParams);

            // A code saved earlier, for example by InviteCodeInitDialog's submit, fills the field;
            // a null or empty stored value leaves it blank.
            String code = SharedUtil.get(mContext).getAccountInviteCode();
            if (!TextUtils.isEmpty(code)) {
                etInviteCode.setText(SharedUtil.get(mContext).getAccountInviteCode());
            }

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInviteCodeDialog.dismiss();
                }
            });

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String inviteCode = etInviteCode.getText().toString();

                    // Emptiness is the only local check; whether the code is valid is decided by
                    // the server's reply.
                    if (TextUtils.isEmpty(inviteCode)) {
                        ToastUtil.show(mContext, "邀请码不能为空");
                    } else {
                        RequestAdapter requestAdapter = new RequestAdapter(mContext, mContext, new RequestAdapter.DataResponse() {
                            @Override
                            public void callback(Message msg) {
                                switch (msg.what) {
                                    // Other message kinds are ignored, and a null reply shows
                                    // nothing.
                                    case RequestAdapter.INVITATION_CODE:
                                        InvitationCodeResponse response = (InvitationCodeResponse) msg.obj;
                                        if (response != null) {
                                            if (response.getStatus().equals("0")) {
                                                // response is declared as InvitationCodeResponse, so
                                                // this resolves to the typed overload below.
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

                            public void refreshView(InvitationCodeResponse response) {
                                ToastUtil.show(mContext, "提交成功");
                                KeyBoardUtil.hide(mContext, etInviteCode);
                                mInviteCodeDialog.dismiss();
                            }
                        });
                        InvitationCodeRequest request = new InvitationCodeRequest();
                        request.setInvitationCode(inviteCode);
                        // A new submit replaces the previous adapter here before the request goes
                        // out.
                        mRequestAdapter = requestAdapter;
                        requestAdapter.InvitationCode(request);
                    }
                }
            });
        }

        return mInviteCodeDialog;
    }
}
