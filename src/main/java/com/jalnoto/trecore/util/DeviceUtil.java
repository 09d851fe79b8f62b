/*
 * Reads the screen width in pixels from the display metrics of the given context's resources.
 */
package com.jalnoto.trecore.util;

import android.content.Context;

/**
 * 功能: 设备信息工具类
 */
public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    /**
     * 屏幕宽度 (像素)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
