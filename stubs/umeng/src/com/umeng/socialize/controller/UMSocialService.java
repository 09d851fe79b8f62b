package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

/**
 * Stand-in for Umeng's UMSocialService. Third-party sign-in is not available, so
 * {@link #doOauthVerify} always refuses; sharing hands the text and link to Android's share
 * chooser.
 */
public class UMSocialService {

    UMSocialService() {
    }

    /**
     * Always refuses: posts listener.onError to the main looper, as an answer from the platform
     * would arrive later.
     */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SocializeException("第三方登录暂不可用"), platform);
            }
        });
    }

    /**
     * Opens the share chooser with the title as subject and the content, link and (when given)
     * picture URL as text, one to a line.
     */
    public void openShare(Activity activity, String title, String content, String imageUrl, String targetUrl) {
        String text = content + "\n" + targetUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            text = text + "\n" + imageUrl;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
