/*
 * Carries one flag saying whether the user joined; the constructor sets it and the setter can
 * change it.
 */
package com.jalnoto.trecore.event;

/***
 * 用户加入
 */
public class UserJoinStatusEvent {

    boolean mIsJoin;

    public UserJoinStatusEvent(boolean isJoin) {
        mIsJoin = isJoin;
    }

    public boolean isJoin() {
        return mIsJoin;
    }

    public void setIsJoin(boolean isJoin) {
        mIsJoin = isJoin;
    }

}
