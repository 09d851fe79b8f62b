/*
 * Package-private wrapper around the views inside a layout_toolbar view: a left container, a title
 * text and a right container. find creates a holder only when that view exists. It then replaces
 * the left container's content with a back icon wired to the given listener. Right-side buttons
 * are appended as white text, so repeated calls add more buttons until clearRightContainer.
 */
package com.jalnoto.trecore.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoto.trecore.util.ThemeUtil;
import com.product.hall.R;

/**
 * 通用标题栏 layout_toolbar: 左侧返回按钮, 标题, 右侧文字按钮
 */
class ToolbarHolder {

    /**
     * Taken from the toolbar view. It is used to create the back icon and the menu buttons and to
     * convert dp to pixels.
     */
    private final Context mContext;
    private final LinearLayout mLayoutToolbarLeft;
    private final TextView mTvToolbarTitle;
    private final LinearLayout mLayoutToolbarRight;

    private ToolbarHolder(View toolbar) {
        mContext = toolbar.getContext();
        // The three children are looked up inside the toolbar, and the casts require both
        // containers to be LinearLayouts.
        mLayoutToolbarLeft = (LinearLayout) toolbar.findViewById(R.id.layout_toolbar_left);
        mTvToolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        mLayoutToolbarRight = (LinearLayout) toolbar.findViewById(R.id.layout_toolbar_right);
    }

    /**
     * 在 root 中查找标题栏, 左侧放返回按钮; 没有标题栏时返回 null
     */
    static ToolbarHolder find(View root, View.OnClickListener onBack) {
        View toolbar = root.findViewById(R.id.layout_toolbar);
        if (toolbar == null) {
            return null;
        }
        ToolbarHolder holder = new ToolbarHolder(toolbar);
        // Cleared first, so repeated find calls on the same view leave exactly one back button.
        holder.clearLeftContainer();
        ImageView ivBack = new ImageView(holder.mContext);
        ivBack.setImageResource(ThemeUtil.getBackIcon());
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        // 12dp scales with screen density, giving 36 px at density 3.0.
        int padding = holder.dp2px(12);
        ivBack.setPadding(padding, 0, padding, 0);
        ivBack.setOnClickListener(onBack);
        // Wrap width with the container's full height gives a touch target as tall as the toolbar.
        holder.mLayoutToolbarLeft.addView(ivBack, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return holder;
    }

    void setTitle(CharSequence title) {
        mTvToolbarTitle.setText(title);
    }

    void clearLeftContainer() {
        mLayoutToolbarLeft.removeAllViews();
    }

    void clearRightContainer() {
        mLayoutToolbarRight.removeAllViews();
    }

    /**
     * 右侧文字按钮
     */
    void addRightTextView(String text, View.OnClickListener onClickListener) {
        TextView tvMenu = new TextView(mContext);
        tvMenu.setText(text);
        tvMenu.setTextColor(Color.WHITE);
        // Set in sp, so the label follows the user's font scale.
        tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMenu.setGravity(Gravity.CENTER);
        int padding = dp2px(12);
        tvMenu.setPadding(padding, 0, padding, 0);
        tvMenu.setOnClickListener(onClickListener);
        // Appended after any existing buttons, so buttons appear left to right in call order.
        mLayoutToolbarRight.addView(tvMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 12dp at density
        // 1.33 is 15.96, which becomes 16.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
