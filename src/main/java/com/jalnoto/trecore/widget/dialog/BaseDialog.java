/*
 * Dialog base that keeps the context it was built with in mContext for subclasses, with or without
 * a theme resource.
 */
package com.jalnoto.trecore.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类
 */
public class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

}
