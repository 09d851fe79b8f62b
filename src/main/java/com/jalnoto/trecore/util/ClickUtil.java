/*
 * Debounces clicks for the whole app: isFastClick compares each call's time with the previous
 * call's time, kept in static fields that every caller shares.
 */
package com.jalnoto.trecore.util;

import android.os.SystemClock;

/**
 * 功能: 防止重复点击
 */
public class ClickUtil {

    private static final String TAG = "ClickUtil";

    private static final long FAST_CLICK_INTERVAL = 500;

    private static boolean mIsClicked;
    private static long mLastClickTime;

    /**
     * 距上一次调用不到 500 毫秒即为快速点击; 第一次调用不算
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // Uses elapsedRealtime, so changes to the wall clock have no effect. Calls at 1000 and
        // 1499 ms give true, and calls at 1000 and 1500 ms give false.
        boolean isFast = mIsClicked && time - mLastClickTime < FAST_CLICK_INTERVAL;
        // The time is updated even on a fast call, so a steady click every 300 ms stays fast after
        // the first one.
        mIsClicked = true;
        mLastClickTime = time;
        return isFast;
    }

}
