/*
 * Event object that carries whether the user is logged in; the value is set at construction.
 */
package com.jalnoto.trecore.event;

/***
 * 用户登录
 */
public class UserLoginStatusEvent {

    boolean mIsLogin;

    public UserLoginStatusEvent(boolean isLogin) {
        mIsLogin = isLogin;
    }

    public boolean isLogin() {
        return mIsLogin;
    }

}
