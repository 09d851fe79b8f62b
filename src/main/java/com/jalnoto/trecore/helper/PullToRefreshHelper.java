/*
 * Copies the App.DEBUG_PULL_TO_REFRESH flag into the pull-to-refresh library's static DEBUG switch
 * when init runs; the context argument goes unused.
 */
package com.jalnoto.trecore.helper;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalnoto.trecore.App;
import com.jalnoto.trecore.util.LogUtil;

public class PullToRefreshHelper {

    private static final String TAG = "PullToRefreshHelper";

    public static void init(Context context) {
        LogUtil.i("初始化数据 -> PullToRefreshHelper");
        PullToRefreshBase.DEBUG = App.DEBUG_PULL_TO_REFRESH;
    }

}
