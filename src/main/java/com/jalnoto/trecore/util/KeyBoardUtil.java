/*
 * Hides the soft keyboard for the window that the given view belongs to, using the view's window
 * token and no flags.
 */
package com.jalnoto.trecore.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 功能: 软键盘工具类
 */
public class KeyBoardUtil {

    private static final String TAG = "KeyBoardUtil";

    /**
     * 隐藏软键盘
     */
    public static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
