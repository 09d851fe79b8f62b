/*
 * Holds the share-media platform that a third-party login targets; UmengHelper.login passes it to
 * the OAuth call.
 */
package com.jalnoto.trecore.bean.entity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟第三方登录
 */
public class UMLoginCom {

    private SHARE_MEDIA platform;

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
