/*
 * Shows a short toast with the given text through the given context, creating a new Toast on each
 * call.
 */
package com.jalnoto.trecore.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 功能: Toast 提示工具类
 */
public class ToastUtil {

    private static final String TAG = "ToastUtil";

    /**
     * 短时间显示提示
     */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
