/*
 * Builds a loading dialog whose image spins one full turn per second about its own centre, and
 * which is not dismissed by touches outside it. createDialog inflates the layout and finds the
 * image. onStart starts the rotation and onStop clears it, so the image spins only while the
 * dialog is shown.
 */
package com.jalnoto.trecore.util;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.product.hall.R;

/**
 * 功能: 自定义加载对话框 (旋转图片)
 */
public class CustomLoadingDialog extends Dialog {

    private static final String TAG = "CustomLoadingDialog";

    private ImageView mIvLoading;
    private RotateAnimation mRotateAnimation;

    public CustomLoadingDialog(Context context, int theme) {
        super(context, theme);
        // Pivots at 0.5 of the view's own width and height, so the image turns about its centre.
        // Linear interpolation and infinite repeat keep the speed steady with no end.
        mRotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(1000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public static CustomLoadingDialog createDialog(Context context) {
        CustomLoadingDialog dialog = new CustomLoadingDialog(context, R.style.theme_dialog_custom);
        dialog.setContentView(R.layout.dialog_loading_custom);
        dialog.setCanceledOnTouchOutside(false);
        // Only createDialog sets this field, and only after setContentView has inflated the
        // layout. onStart and onStop both need it to be set.
        dialog.mIvLoading = (ImageView) dialog.findViewById(R.id.iv_loading);
        return dialog;
    }

    /**
     * 显示时开始旋转
     */
    @Override
    protected void onStart() {
        super.onStart();
        mIvLoading.startAnimation(mRotateAnimation);
    }

    /**
     * 隐藏时停止旋转
     */
    @Override
    protected void onStop() {
        super.onStop();
        mIvLoading.clearAnimation();
    }

}
