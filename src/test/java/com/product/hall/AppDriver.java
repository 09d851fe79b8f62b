package com.product.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.util.ClickUtil;
import com.jalnoto.trecore.util.ExitUtil;
import com.jalnoto.trecore.util.MD5Util;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import teaserver.TeaServer;

import static org.junit.Assert.assertTrue;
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
        // greenrobot EventBus builds its default bus lazily in getDefault(). Nulling the field
        // makes the next call build a fresh bus, without the subscribers an earlier test's pages
        // registered.
        setStatic(EventBus.class, "defaultInstance", null);
        // These single dialog instances would otherwise still be the ones an earlier test's
        // activity created.
        setStatic(FeedbackDialog.class, "mIntance", null);
        setStatic(InviteCodeDialog.class, "mIntance", null);
        setStatic(InviteCodeInitDialog.class, "mIntance", null);
        // Both flags go back to false, so a value left set by an earlier test does not carry into
        // this one.
        setStatic(ClickUtil.class, "mIsClicked", false);
        setStatic(ExitUtil.class, "mIsPressed", false);
        WXAPIFactory.setPaidForTest(false);
        return sServer;
    }

    /** The server stand-in as it is, for use during a test (server() also forgets the EventBus). */
    public static TeaServer srv() throws Exception {
        return sServer != null ? sServer : server();
    }

    /**
     * Only for static fields, since the receiver passed is null. A renamed field throws
     * NoSuchFieldException before any test step runs.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper for about ms of real time, so that the server's replies arrive and are handled. */
    public static void settle(long ms) throws InterruptedException {
        // This is real time, not the looper clock. idle() runs only what is due now, so delayed
        // messages stay queued.
        long end = System.currentTimeMillis() + ms;
        // A do-while, so the looper runs at least once even for an ms of 0 or less.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives network threads time to post their replies to the main looper.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // A last pass handles whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void settle() throws InterruptedException {
        settle(400);
    }

    /** Runs the main looper until the condition holds (at most 15 s: a slow machine may need Volley's one retry, 2.5 s + 5 s). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before the first idle, so one that already holds returns at
        // once. An exception it throws ends the wait.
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
        // Moves Robolectric's clock and runs the tasks that fall due. No real time passes, so a
        // reply still on the network does not arrive by this alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Launches the manifest's launcher page (App runs first) and lets its reply arrive. */
    public static Activity launch() throws Exception {
        // Null when the manifest names no launcher page.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.product.hall");
        Class<? extends Activity> page = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(page, launch).setup().get();
        settle();
        return splash;
    }

    /** A later start: the splash's two seconds pass and the main screen it opens is shown. */
    public static MainActivity startApp() throws Exception {
        server();
        // Marks the first start as done, so the splash takes the path of a later start.
        SharedUtil.get(RuntimeEnvironment.getApplication()).setConfigIsFirst(false);
        Activity splash = launch();
        // The splash's two seconds, passed on the looper clock.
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
                // Done once the app records the account as logged in. settle() then lets the pages
                // that react to the login update.
                return UserUtil.checkLoginStatus(RuntimeEnvironment.getApplication());
            }
        });
        settle();
    }

    /** Builds the next page that the activity started, and shows it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return open(from, expected).get();
    }

    /** Builds the next page that the activity started, keeping its controller to move it through its life. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        // Robolectric takes the intent off its started list, so a second call for the same start
        // gets null or a later start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The texts a person sees in a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty field reports its hint, so a blank input still shows up in the texts.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                // Every text ends in '\n', the last one too: two views give "a\nb\n".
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

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A tap on the view, and its replies handled. */
    public static void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** Types text into the dialog's field. */
    public static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Types text into the page's field. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text a text view shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text the page's view shows. */
    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The text button on the right of a page's toolbar. */
    public static TextView rightText(Activity page) {
        // The toolbar's right layout must hold a TextView as its first child, or the cast throws.
        return (TextView) ((ViewGroup) page.findViewById(R.id.layout_toolbar_right)).getChildAt(0);
    }

    /** The back key pressed and let go. */
    public static void back(Activity page) {
        // Down and up are both sent, since back is handled on the up event. idle() then runs what
        // the press posted.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The width of the picture an image view shows, -1 while it shows none. */
    public static int width(View image) {
        Drawable d = ((ImageView) image).getDrawable();
        // Also -1 for a drawable that is not a bitmap.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    /** The main screen's tab page at index (0 home, 1 mall, 2 user). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(MainActivity main, int index) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<index>". The result is
        // null for a page the pager has not created yet.
        return (T) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    /** A view of the home tab. */
    public static View home(MainActivity main, int id) {
        return page(main, 0).getView().findViewById(id);
    }

    /** A view of the user tab. */
    public static View user(MainActivity main, int id) {
        return page(main, 2).getView().findViewById(id);
    }

    /** Row i of a list below its header rows, visible on screen or not. */
    public static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row, so rows off screen can be read.
        // i counts from the first row after the headers.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Row i of a pull-to-refresh list below its header rows. */
    public static View row(PullToRefreshListView list, int i) {
        return row(list.getRefreshableView(), i);
    }

    /** The rows of a list between its header and footer rows. */
    public static int rowCount(ListView list) {
        // The home list, for one: 7 positions, minus 2 headers and 1 footer, give 4 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The rows of a pull-to-refresh list between its header and footer rows. */
    public static int rowCount(PullToRefreshListView list) {
        return rowCount(list.getRefreshableView());
    }

    /** Runs the main looper until the list shows rows. */
    public static void waitForRows(PullToRefreshListView list) throws Exception {
        // The adapter is null until the first reply sets it, so it is checked first.
        waitUntil(() -> list.getRefreshableView().getAdapter() != null && rowCount(list) > 0);
    }

    /** A finger pulls the list down from its top and lets go. */
    public static void pullDown(PullToRefreshListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves go in 30 px steps from 60 to 630, then the release comes at 650: a 600 px drag
        // from the down at 50. Event times grow with y, so the moves arrive in order.
        for (int y = 60; y <= 650; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
    }

    /** Pulls the list down, checks that this starts a reload and waits until the reload has come back. */
    public static void refresh(PullToRefreshListView list) throws Exception {
        pullDown(list);
        // Checked at once: the release itself must put the list in its refreshing state.
        assertTrue("the pull starts a reload", list.isRefreshing());
        // The clock, not real time, drives the pull's delayed steps. Passing 500 ms lets them run
        // before the wait.
        pass(500);
        waitUntil(() -> !list.isRefreshing());
        pass(1000);
        settle();
    }

    /** A phone number not registered yet. */
    public static String freshPhone() {
        // 139 plus eight digits padded with zeros: 42 gives 13900000042, 11 digits in all.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** A fresh phone (password 123456) registered on the server directly. */
    public static String newAccount() throws Exception {
        String phone = freshPhone();
        call("GetCheckCode", "{\"phoneNumber\":\"" + phone + "\"}");
        String reply = call("Register", "{\"phoneNumber\":\"" + phone + "\",\"checkCode\":\"" + srv().sentCode(phone)
                + "\",\"password\":\"" + MD5Util.md5("123456") + "\"}");
        assertTrue(reply, reply.contains("\"status\":\"0\""));
        return phone;
    }

    /** A server method called directly: its JSON reply. */
    public static String call(String method, String json) throws Exception {
        // getHost() must end in '/'. The method name becomes the path, e.g.
        // TeaServer/app/Register.do.
        HttpURLConnection c = (HttpURLConnection) new URL(srv().getHost() + "TeaServer/app/" + method + ".do").openConnection();
        // Output on makes this a POST. The body is one form field, pcontent, holding the
        // URL-encoded JSON.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("pcontent=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException on an error status, so a failing call fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
