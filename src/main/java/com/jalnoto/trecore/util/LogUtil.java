/*
 * Wraps android.util.Log to write info messages, under a caller's tag or LogUtil's own, and full
 * stack traces at error level.
 */
package com.jalnoto.trecore.util;

import android.util.Log;

/**
 * 功能: 日志工具类
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * 使用默认 TAG 打印日志
     */
    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 打印异常堆栈
     */
    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }

}
