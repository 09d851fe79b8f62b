/*
 * Application subclass that keeps a static reference to itself and, in onCreate, runs each
 * helper's and utility's init with the application context. Android runs this before any activity
 * is created. The DEBUG_* flags all mirror the build's debug flag.
 */
package com.jalnoto.trecore;

import android.app.Application;

import com.jalnoto.trecore.helper.GsonHelper;
import com.jalnoto.trecore.helper.PullToRefreshHelper;
import com.jalnoto.trecore.helper.UmengHelper;
import com.jalnoto.trecore.helper.VolleyHelper;
import com.jalnoto.trecore.util.DirectoryUtil;
import com.product.hall.BuildConfig;

/**
 * 应用入口
 */
public class App extends Application {

    private static final String TAG = "App";

    /** 测试入口(DEBUG按钮) */
    public static final boolean DEBUG_TEST = BuildConfig.DEBUG;
    /** 测试服务器 */
    public static final boolean DEBUG_SERVER = BuildConfig.DEBUG;
    /** Volley日志 */
    public static final boolean DEBUG_VOLLEY = BuildConfig.DEBUG;
    /** PullToRefresh日志 */
    public static final boolean DEBUG_PULL_TO_REFRESH = BuildConfig.DEBUG;

    private static App mApp;

    public static App get() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the init calls, so anything they reach through get() sees this
        // instance. get() returns null until onCreate runs.
        mApp = this;

        // 初始化数据
        GsonHelper.init(this);
        VolleyHelper.init(this);
        PullToRefreshHelper.init(this);
        UmengHelper.init(this);
        DirectoryUtil.init(this);
    }

}
