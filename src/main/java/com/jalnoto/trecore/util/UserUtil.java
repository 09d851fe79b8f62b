/*
 * Treats the user as logged in whenever a non-empty token is stored through SharedUtil. doLogin
 * stores the token and posts a UserLoginStatusEvent on the default EventBus. checkNeedLogin sends
 * logged-out users to the login screen.
 */
package com.jalnoto.trecore.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoto.trecore.event.UserLoginStatusEvent;
import com.jalnoto.trecore.widget.Router;

import de.greenrobot.event.EventBus;

/**
 * 功能: 用户登录状态工具类
 */
public class UserUtil {

    private static final String TAG = "UserUtil";

    /**
     * 是否已登录 (保存了 token)
     */
    public static boolean checkLoginStatus(Context context) {
        // A null token and an empty token both count as logged out.
        return !TextUtils.isEmpty(SharedUtil.get(context).getAccountTokenId());
    }

    /**
     * 保存 token 并通知登录成功
     */
    public static void doLogin(Context context, String token) {
        SharedUtil.get(context).setAccountTokenId(token);
        EventBus.getDefault().post(new UserLoginStatusEvent(true));
    }

    /**
     * 未登录时打开登录页面
     *
     * @return true 需要登录
     */
    public static boolean checkNeedLogin(Activity activity) {
        if (!checkLoginStatus(activity)) {
            Router.openUserLoginActivity(activity);
            return true;
        }
        return false;
    }

}
