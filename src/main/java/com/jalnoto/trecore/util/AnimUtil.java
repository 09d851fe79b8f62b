/*
 * Builds translate animations that move a view by exactly its own height, either up out of place
 * or down into place, over the given duration in milliseconds.
 */
package com.jalnoto.trecore.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 功能: 动画工具类
 */
public class AnimUtil {

    private static final String TAG = "AnimUtil";

    /**
     * 向上移出 (自身高度)
     */
    public static Animation hideViewToTop(long duration) {
        // Y goes from 0 to -1 times the view's own height while X stays put. Without fillAfter,
        // the view snaps back when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * 从上方移入 (自身高度)
     */
    public static Animation showViewFromUp(long duration) {
        // The reverse path: it starts one own height above and ends at the layout position.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        return animation;
    }

}
