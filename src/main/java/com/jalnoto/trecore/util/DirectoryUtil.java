/*
 * Chooses the app cache directory once at startup and keeps its path, ending in a slash, in a
 * static field so callers can append file names.
 */
package com.jalnoto.trecore.util;

import android.content.Context;

import java.io.File;

/**
 * 功能: 应用目录工具类
 */
public class DirectoryUtil {

    private static final String TAG = "DirectoryUtil";

    /**
     * 应用缓存目录, 以 "/" 结尾
     */
    public static String APP_CACHE;

    /**
     * 在 App.onCreate 中调用: 优先使用外部缓存目录
     */
    public static void init(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable. In that case the
        // internal cache is used.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        APP_CACHE = dir.getAbsolutePath() + "/";
        LogUtil.i(TAG, "APP_CACHE -> " + APP_CACHE);
    }

}
