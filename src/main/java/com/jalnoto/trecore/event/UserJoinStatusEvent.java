package com.jalnoto.trecore.event;

/***
 * 用户登录
 */
public class UserJoinStatusEvent {

    boolean mIsJoin;

    public UserJoinStatusEvent(boolean isJoin) {
        mIsJoin = isJoin;
    }

    public boolean isJoin() {
        return mIsJoin;
    }

    public void seIsJoin(boolean isJoin) {
        mIsJoin = isJoin;
    }

}
