/*
 * Joins a list of strings with commas, so [a, b, c] becomes a,b,c and an empty list becomes an
 * empty string.
 */
package com.jalnoto.trecore.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 功能: 数据转换工具类
 */
public class ConvertUtil {

    private static final String TAG = "ConvertUtil";

    /**
     * 用 "," 连接列表
     */
    public static String parseListToString(List<String> list) {
        return TextUtils.join(",", list);
    }

}
