/*
 * Shared static string constants: the success status code, the request content key, and type codes
 * for comments and collections. Values are strings, so compare them with equals. "1" appears both
 * as the mall comment type and as the article collect type, in separate code sets.
 */
package com.jalnoto.trecore.widget;

/**
 * 页面通用静态参数
 */
public class Params {

    /**
     * Holds the simple class name, "Params".
     */
    private static final String TAG = Params.class.getSimpleName();

    /** 信息请求状态码 0-成功 */
    public static final String STATUS_CODE_SUCCESS = "0";

    /** WEB请求的CONTENT */
    public static final String REQUEST_CONTENT = "pcontent";

    /** 文章评论 */
    public static final String COMMENT_TYPE_ARTICLE = "3";
    /** 商城评论 */
    public static final String COMMENT_TYPE_MALL = "1";
    /** 活动评论 */
    public static final String COMMENT_TYPE_ACTIVITY = "2";
    /** 论坛评论 */
    public static final String COMMENT_TYPE_BBS = "4";

    /** 收藏类型 文章 */
    public static final String COLLECT_TYPE_ARTICLE = "1";
}
