/*
 * Shows a centered feedback form and posts its text to the server through RequestAdapter. The
 * static get method caches one holder per context, and createDialog then builds, once per holder,
 * a second themed FeedbackDialog; that second one is the window actually shown, and every listener
 * reaches it through the holder's mFeedbackDialog field. Submit refuses empty content and
 * otherwise sends the content and contact text. On a reply with status "0" it toasts success,
 * hides the keyboard and dismisses; any other status toasts the server's message. The contact
 * field is hidden when UserUtil reports a logged-in user.
 */
package com.jalnoto.trecore.widget.dialog;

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
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.product.hall.R;
import com.product.hall.bean.FeedBackRequest;
import com.product.hall.bean.FeedBackResponse;

public class FeedbackDialog extends BaseDialog {

    /**
     * Last holder returned by get; it is replaced whenever get receives a different context
     * object, compared by reference and not by equals.
     */
    protected static FeedbackDialog mIntance = null;

    private FeedbackDialog(Context context) {
        super(context);
    }

    public FeedbackDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * While the context is the same object this returns the cached holder, so createDialog hands
     * back the same built dialog with whatever text its fields still hold; a different context
     * yields a new holder with a fresh form.
     */
    public static FeedbackDialog get(Context context) {
        if (mIntance == null || mIntance.mContext != context) {
            mIntance = new FeedbackDialog(context);
        }
        return mIntance;
    }

    /**
     * The dialog that is shown, built lazily: null until createDialog first runs, after which
     * later calls skip the whole setup and return it.
     */
    private FeedbackDialog mFeedbackDialog = null;
    /** Keeps the request's callback until its reply comes: RequestAdapter's handler holds it only weakly. */
    private RequestAdapter mRequestAdapter;

    public FeedbackDialog createDialog() {
        if (mFeedbackDialog == null) {
            // 视图
            View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_feedback, null);

            final EditText etContent = (EditText) mView.findViewById(R.id.et_content);
            final EditText etContact = (EditText) mView.findViewById(R.id.et_contact);
            TextView tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
            TextView tvSubmit = (TextView) mView.findViewById(R.id.tv_submit);

            // The holder itself is never shown; this themed instance is, so callers must show the
            // value createDialog returns.
            mFeedbackDialog = new FeedbackDialog(mContext, R.style.theme_dialog_custom);
            mFeedbackDialog.setContentView(mView);
            mFeedbackDialog.setCanceledOnTouchOutside(false); //点击外部不关闭
            mFeedbackDialog.setCancelable(true); //返回键可以关闭

            Window dialogWindow = mFeedbackDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.anim_dialog_show);  // 添加动画
            WindowManager.LayoutParams mLayoutParams = dialogWindow.getAttributes();
            // Width is 90% of the screen width, truncated to an int: a 1080-pixel screen gives
            // 972.
            mLayoutParams.width = (int) (DeviceUtil.getScreenWidth(mContext) * 0.9f);
            dialogWindow.setAttributes(mLayoutParams);

            // Only guests see the contact field; when it is hidden its text is still read and
            // sent, empty unless it was filled earlier.
            if(UserUtil.checkLoginStatus(mContext)) {
                etContact.setVisibility(View.GONE);
            } else {
                etContact.setVisibility(View.VISIBLE);
            }

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFeedbackDialog.dismiss();
                }
            });

            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String content = etContent.getText().toString();
                    final String contact = etContact.getText().toString();

                    // Only empty content is refused; whitespace-only text passes TextUtils.isEmpty
                    // and is sent.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.show(mContext, "反馈内容不能为空");
                    } else {
                        RequestAdapter requestAdapter = new RequestAdapter(mContext, mContext, new RequestAdapter.DataResponse() {
                            @Override
                            public void callback(Message msg) {
                                switch (msg.what) {
                                    // Only FEED_BACK messages are handled; a null response shows
                                    // nothing and leaves the dialog open.
                                    case RequestAdapter.FEED_BACK:
                                        FeedBackResponse response = (FeedBackResponse) msg.obj;
                                        if (response != null) {
                                            // Status "0" is the success case; any other status
                                            // shows the server's message and keeps the form for
                                            // another try.
                                            if (response.getStatus().equals("0")) {
                                                // response is declared as FeedBackResponse, so Java
                                                // picks the typed overload below rather than the
                                                // empty BaseResponse override.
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

                            public void refreshView(FeedBackResponse response) {
                                ToastUtil.show(mContext, "反馈成功");
                                KeyBoardUtil.hide(mContext, etContent);
                                mFeedbackDialog.dismiss();
                            }
                        });
                        FeedBackRequest request = new FeedBackRequest();
                        request.setContent(content);
                        request.setContact(contact);
                        // Stored before the call is made so the callback stays reachable; a second
                        // submit replaces the older adapter.
                        mRequestAdapter = requestAdapter;
                        requestAdapter.FeedBack(request);
                    }
                }
            });
        }

        return mFeedbackDialog;
    }
}
