/*
 * Tracks a page number and a pull-to-refresh flag for each list key in two static maps. pageReset
 * starts a list over at page 1, pageAdd moves it to the next page, and isPullRefresh reports which
 * of the two ran last for that key. The no-argument forms all use key 0.
 */
package com.jalnoto.trecore.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能: 列表分页工具类, 每个列表 key 一份页码和下拉刷新标记
 */
public class PageUtil {

    private static final String TAG = "PageUtil";

    private static final int KEY_DEFAULT = 0;
    private static final int PAGE_FIRST = 1;

    private static Map<Integer, Integer> mPageMap = new HashMap<Integer, Integer>();
    private static Map<Integer, Boolean> mPullRefreshMap = new HashMap<Integer, Boolean>();

    /**
     * 下拉刷新: 回到第一页
     *
     * @return 页码
     */
    public static int pageReset(int key) {
        mPageMap.put(key, PAGE_FIRST);
        mPullRefreshMap.put(key, true);
        return PAGE_FIRST;
    }

    public static int pageReset() {
        return pageReset(KEY_DEFAULT);
    }

    /**
     * 加载更多: 下一页
     *
     * @return 页码
     */
    public static int pageAdd(int key) {
        Integer page = mPageMap.get(key);
        // An unseen key counts as page 1, so the first pageAdd returns 2. After a reset,
        // successive calls return 2, 3, 4.
        int next = (page == null ? PAGE_FIRST : page) + 1;
        mPageMap.put(key, next);
        mPullRefreshMap.put(key, false);
        return next;
    }

    public static int pageAdd() {
        return pageAdd(KEY_DEFAULT);
    }

    /**
     * 当前是否为下拉刷新
     */
    public static boolean isPullRefresh(int key) {
        Boolean isPullRefresh = mPullRefreshMap.get(key);
        // A key that was never reset or advanced reads as a pull refresh.
        return isPullRefresh == null || isPullRefresh;
    }

    public static boolean isPullRefresh() {
        return isPullRefresh(KEY_DEFAULT);
    }

}
