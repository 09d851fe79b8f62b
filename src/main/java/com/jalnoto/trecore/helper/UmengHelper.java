/*
 * Static wrapper over the social SDK's online config, share and OAuth services, plus an in-app
 * update prompt. init refreshes online parameters at startup, and getOnlineParam reads one of them
 * by key. The update check reads cached app info from SharedUtil and compares its latest version
 * with the build's version name part by part. When the cached version is newer it shows a dialog
 * whose positive button opens the upgrade URL. The forced variant keeps the dialog up and finishes
 * the calling activity when the user refuses. Share and login each get a service instance under
 * their own descriptor.
 */
package com.jalnoto.trecore.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jalnoto.trecore.bean.entity.UMLoginCom;
import com.jalnoto.trecore.bean.entity.UMShareCom;
import com.jalnoto.trecore.util.DialogUtil;
import com.jalnoto.trecore.util.LogUtil;
import com.jalnoto.trecore.util.SharedUtil;
import com.product.hall.BuildConfig;
import com.product.hall.bean.AppInfoInterActiviteResponse;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.socialize.controller.UMAuthListener;
import com.umeng.socialize.controller.UMServiceFactory;

public class UmengHelper {

    private static final String TAG = "UmengHelper";

    private static final String DESCRIPTOR_SHARE = "com.umeng.share";
    private static final String DESCRIPTOR_LOGIN = "com.umeng.login";

    public static void init(Context context) {
        LogUtil.i("初始化数据 -> UmengHelper");
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }

    /**
     * 在线参数
     */
    public static String getOnlineParam(Context context, String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, key);
    }

    /**
     * 检查更新 有新版本时提示
     */
    public static void checkUpdateAuto(Context context) {
        checkUpdate(context, false);
    }

    /**
     * 强制更新 有新版本时提示, 不能关闭, 拒绝则退出
     */
    public static void checkUpdateAutoForce(Context context) {
        checkUpdate(context, true);
    }

    private static void checkUpdate(final Context context, boolean force) {
        AppInfoInterActiviteResponse appInfo = SharedUtil.get(context).getAppInfo();
        // Nothing is shown when no app info is cached or the cached version is not strictly newer.
        // For example, latest 1.0.9 against current 1.0.10 stops here, because 9 < 10 at the third
        // part.
        if (appInfo == null || !isNewVersion(appInfo.getLatestVersion(), BuildConfig.VERSION_NAME)) {
            return;
        }
        final String upgradeUrl = appInfo.getUpgradeUrl();
        String message = "发现新版本 " + appInfo.getLatestVersion() + "，是否立即更新？";
        // Only the forced check gets a negative-button action. It finishes the context only when
        // that context is an Activity, since a plain Context cannot be finished.
        DialogInterface.OnClickListener onNegaClickListener = null;
        if (force) {
            onNegaClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            };
        }
        // The positive button opens the upgrade URL. The negative label is the exit text when
        // forced and the later text otherwise.
        AlertDialog dialog = DialogUtil.createAlertDialog(context, "版本更新", message, "立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openUrl(context, upgradeUrl);
            }
        }, force ? "退出" : "以后再说", onNegaClickListener);
        // When forced, neither the back key nor a touch outside the dialog can dismiss it.
        if (force) {
            dialog.setCancelable(false);
        }
        dialog.show();
        // getButton returns the button only after show() has built the dialog, so this step must
        // follow it. A listener set directly on the View replaces the dialog's own click handling,
        // which would dismiss the dialog.
        if (force) {
            // 强制更新: 打开下载地址后对话框仍保留
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(context, upgradeUrl);
                }
            });
        }
    }

    /**
     * Hands the URL to whichever app handles a view intent for it, started from the given context.
     */
    private static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 逐段比较版本号 如 1.0.10 > 1.0.9
     */
    private static boolean isNewVersion(String latestVersion, String currentVersion) {
        // A null or empty latest version never counts as newer.
        if (TextUtils.isEmpty(latestVersion)) {
            return false;
        }
        // split takes a regular expression, so the dot is escaped. A string without dots gives a
        // single part.
        String[] latest = latestVersion.split("\\.");
        String[] current = currentVersion.split("\\.");
        // The shorter version is padded with zero parts, so 1.2 against 1.2.0 matches at every
        // part and the method returns false.
        int length = Math.max(latest.length, current.length);
        for (int i = 0; i < length; i++) {
            int latestPart = i < latest.length ? parseVersionPart(latest[i]) : 0;
            int currentPart = i < current.length ? parseVersionPart(current[i]) : 0;
            // The first part that differs decides the result. For 2.0 against 1.9.9, the first
            // parts are 2 > 1, so it returns true at once.
            if (latestPart != currentPart) {
                return latestPart > currentPart;
            }
        }
        return false;
    }

    /**
     * Surrounding spaces are trimmed. Any part that is not a plain integer, such as "0-rc", reads
     * as 0.
     */
    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 分享
     */
    public static void openShare(Activity activity, UMShareCom shareCom) {
        // shareCom must not be null. The share UI opens on the given activity.
        UMServiceFactory.getUMSocialService(DESCRIPTOR_SHARE).openShare(activity, shareCom.getTitle(), shareCom.getDesc(), shareCom.getImgUrl(), shareCom.getTargetUrl());
    }

    /**
     * 第三方登录
     */
    public static void login(Activity activity, UMLoginCom loginCom, UMAuthListener listener) {
        // The listener receives the OAuth outcome. loginCom must not be null and names the
        // platform.
        UMServiceFactory.getUMSocialService(DESCRIPTOR_LOGIN).doOauthVerify(activity, loginCom.getPlatform(), listener);
    }

}
