package com.umeng.socialize.controller;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

/**
 * Stand-in for Umeng's UMAuthListener: the answer to {@link UMSocialService#doOauthVerify}.
 */
public interface UMAuthListener {

    void onComplete(Bundle value, SHARE_MEDIA platform);

    void onError(SocializeException e, SHARE_MEDIA platform);
}
