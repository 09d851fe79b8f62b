/*
 * Copies the App.DEBUG_VOLLEY flag into Volley's static VolleyLog.DEBUG switch when init runs; the
 * context argument goes unused.
 */
package com.jalnoto.trecore.helper;

import android.content.Context;

import com.android.volley.VolleyLog;
import com.jalnoto.trecore.App;
import com.jalnoto.trecore.util.LogUtil;

public class VolleyHelper {

    private static final String TAG = "VolleyHelper";

    public static void init(Context context) {
        LogUtil.i("初始化数据 -> VolleyHelper");
        VolleyLog.DEBUG = App.DEBUG_VOLLEY;
    }

}
