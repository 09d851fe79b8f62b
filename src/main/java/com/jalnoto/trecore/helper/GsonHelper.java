/*
 * Gives out Gson instances: get builds a new default Gson from a fresh GsonBuilder on every call,
 * and init only writes a log line.
 */
package com.jalnoto.trecore.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalnoto.trecore.util.LogUtil;

public class GsonHelper {

    private static final String TAG = "GsonHelper";

    public static void init(Context context) {
        LogUtil.i("初始化数据 -> GsonHelper");
    }

    public static Gson get() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // 这里可以配置GSON
        return gsonBuilder.create();
    }

}
