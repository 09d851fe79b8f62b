/*
 * Implements press-back-twice-to-exit. The first back press shows a toast and stores its time in
 * static state, and a second press within two seconds finishes the activity.
 */
package com.jalnoto.trecore.util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * 功能: 再按一次退出程序
 */
public class ExitUtil {

    private static final String TAG = "ExitUtil";

    private static final long EXIT_INTERVAL = 2000;

    private static boolean mIsPressed;
    private static long mLastPressTime;

    /**
     * 在 onKeyDown 中调用: 两秒内按两次返回键结束页面
     *
     * @return true 已处理该按键
     */
    public static boolean pressAgainToExit(Activity activity, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long time = SystemClock.elapsedRealtime();
            // Presses at 5000 and 6500 ms finish the activity. Presses at 5000 and 7000 ms do not,
            // and the second press starts a new wait.
            if (mIsPressed && time - mLastPressTime < EXIT_INTERVAL) {
                // Cleared so that a later back press starts the two-press sequence over.
                mIsPressed = false;
                activity.finish();
            } else {
                mIsPressed = true;
                mLastPressTime = time;
                ToastUtil.show(activity, "再按一次退出程序");
            }
            // Returns true for every back key-down, so the caller's default back handling is
            // skipped.
            return true;
        }
        return false;
    }

}
