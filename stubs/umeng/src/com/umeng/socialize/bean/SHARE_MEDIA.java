package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's SHARE_MEDIA: the third-party platforms the app names.
 */
public enum SHARE_MEDIA {
    SINA, WEIXIN, QQ
}
