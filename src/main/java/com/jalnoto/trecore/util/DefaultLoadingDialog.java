/*
 * Creates a loading dialog from a fixed layout and the custom dialog theme. Touches outside it do
 * not dismiss it, and unlike the spinning variant it starts and stops no animation of its own.
 */
package com.jalnoto.trecore.util;

import android.app.Dialog;
import android.content.Context;

import com.product.hall.R;

/**
 * 功能: 默认加载对话框 (系统进度条)
 */
public class DefaultLoadingDialog extends Dialog {

    private static final String TAG = "DefaultLoadingDialog";

    public DefaultLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static DefaultLoadingDialog createDialog(Context context) {
        DefaultLoadingDialog dialog = new DefaultLoadingDialog(context, R.style.theme_dialog_custom);
        dialog.setContentView(R.layout.dialog_loading_default);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
