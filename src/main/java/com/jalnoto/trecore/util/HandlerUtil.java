/*
 * Schedules a Runnable after a delay on the calling thread's Looper.
 */
package com.jalnoto.trecore.util;

import android.os.Handler;

public class HandlerUtil {

    public static void postDelayed(Runnable r, long delayMillis) {
        new Handler().postDelayed(r, delayMillis);
    }

}
