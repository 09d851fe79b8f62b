package com.product.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.util.ClickUtil;
import com.jalnoto.trecore.util.ExitUtil;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.dialog.FeedbackDialog;
import com.jalnoto.trecore.widget.dialog.InviteCodeDialog;
import com.jalnoto.trecore.widget.dialog.InviteCodeInitDialog;
import com.jalnoto.trecore.widget.dialog.LoginDialog;
import com.product.hall.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import teaserver.TeaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a person would: the server stand-in, the main looper, the clock and the screen's texts.
 */
public class AppDriver {

    private static TeaServer sServer;

    /**
     * Starts the server stand-in once, points the app at it and forgets what an earlier app start kept in static
     * fields (a new process starts without them; Robolectric keeps them from test to test).
     */
    public static TeaServer server() throws Exception {
        if (sServer == null) {
            sServer = TeaServer.start();
        }
        RequestAdapter.SERVER_HOST = sServer.getHost();
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(FeedbackDialog.class, "mIntance", null);
        setStatic(InviteCodeDialog.class, "mIntance", null);
        setStatic(InviteCodeInitDialog.class, "mIntance", null);
        setStatic(ClickUtil.class, "mIsClicked", false);
        setStatic(ExitUtil.class, "mIsPressed", false);
        WXAPIFactory.setPaidForTest(false);
        return sServer;
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper for about ms of real time, so that the server's replies arrive and are handled. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void settle() throws InterruptedException {
        settle(400);
    }

    /** Runs the main looper until the condition holds (at most five seconds). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the app's clock move on, as time passes between two taps. */
    public static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Launches the manifest's launcher page (App runs first) and lets its reply arrive. */
    public static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.product.hall");
        Class<? extends Activity> page = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(page, launch).setup().get();
        settle();
        return splash;
    }

    /** A later start: the splash's two seconds pass and the main screen it opens is shown. */
    public static MainActivity startApp() throws Exception {
        server();
        SharedUtil.get(RuntimeEnvironment.getApplication()).setConfigIsFirst(false);
        Activity splash = launch();
        pass(2000);
        MainActivity main = next(splash, MainActivity.class);
        settle();
        return main;
    }

    /** Signs in through the app's login dialog, as a person would. */
    public static void login(Activity activity, String phone, String password) throws Exception {
        LoginDialog dialog = LoginDialog.get(activity).createDialog();
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.btn_login).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserUtil.checkLoginStatus(RuntimeEnvironment.getApplication());
            }
        });
        settle();
    }

    /** Builds the next page that the activity started, and shows it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The texts a person sees in a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                sb.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
