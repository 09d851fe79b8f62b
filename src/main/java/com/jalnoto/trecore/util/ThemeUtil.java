/*
 * Maps the theme id stored through SharedUtil to drawable resource ids for a back icon and a title
 * image. Each getter reads the id again on every call. The constants name the id values, and both
 * branches of each switch return the same drawable.
 */
package com.jalnoto.trecore.util;

import com.jalnoto.trecore.App;
import com.product.hall.R;

/**
 * 功能: 主题工具类
 */
public class ThemeUtil {

    public static final int THEME_ERROR = -1; // 获取/设置 主题 出错
    public static final int THEME_DEFAULT = 0; // 默认主题
    public static final int THEME_OTHER = 1; // 其他主题

    public static int getBackIcon() {
        int icon;
        int themeId = SharedUtil.get(App.get()).getThemeId();
        // Any id other than THEME_OTHER, THEME_ERROR included, falls to the default branch.
        switch (themeId) {
            case THEME_OTHER:
                icon = R.drawable.ic_com_back;
                break;
            default:
                icon = R.drawable.ic_com_back;
                break;
        }
        return icon;
    }

    public static int getTitleImage() {
        int icon;
        int themeId = SharedUtil.get(App.get()).getThemeId();
        switch (themeId) {
            case THEME_OTHER:
                icon = R.drawable.ic_launcher_trecore;
                break;
            default:
                icon = R.drawable.ic_launcher_trecore;
                break;
        }
        return icon;
    }

}
