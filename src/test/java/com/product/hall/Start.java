package com.product.hall;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric, its host here, from the manifest's launcher page against the server
 * stand-in, and prints what the screen shows. Run with `mvn -B test -Dtest=Start` (the test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("服务器替身: " + AppDriver.server().getHost());
        Activity splash = AppDriver.launch();
        AppDriver.pass(2000);
        AppDriver.settle();
        System.out.println("== " + splash.getClass().getSimpleName() + "\n" + AppDriver.screen(splash));
        Dialog dialog = AppDriver.dialog();
        // dialog() may return null, and a dismissed dialog is skipped.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== 对话框\n" + AppDriver.texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("== 保存的软件信息: " + new com.google.gson.Gson().toJson(
                com.jalnoto.trecore.util.SharedUtil.get(splash).getAppInfo()));
    }
}
