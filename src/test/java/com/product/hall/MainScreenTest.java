/*
 * Drives the app end to end under Robolectric, starting from its splash activity and following
 * what a user does: the first-start invite code, the three-tab main screen, the update prompt, web
 * pages, debug pages, list refresh and failing server replies. Each test goes through AppDriver,
 * chaining server and launch or startApp, pass with a number of milliseconds, clicks, and next for
 * the activity that should open, so the order of those calls is the order the app must react in.
 * Saved state is read back through SharedUtil on the shared application. The private helpers at
 * the end find a page's web view, its toolbar title and a view by its label.
 */
package com.product.hall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.bean.SinaStatusesResponse;
import com.jalnoto.trecore.helper.GsonHelper;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.bean.BaseResponse;
import com.jalnoto.trecore.ui.test.DebugActivity;
import com.jalnoto.trecore.ui.test.TempActivity;
import com.jalnoto.trecore.ui.test.TestActivity;
import com.jalnoto.trecore.ui.test.TestChooseImageActivity;
import com.jalnoto.trecore.ui.test.TestWeiboActivity;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.widget.Router;
import com.jalnoto.trecore.widget.dialog.InviteCodeInitDialog;
import com.jalnoto.trecore.widget.dialog.LoginDialog;
import com.product.hall.bean.AppInfoInterActiviteRequest;
import com.product.hall.bean.AppInfoInterActiviteResponse;
import com.product.hall.bean.entity.Activy;
import com.product.hall.bean.entity.Content;
import com.product.hall.ui.MainActivity;
import com.product.hall.ui.WebViewActivity;
import com.product.hall.ui.home.EventListActivity;
import com.product.hall.ui.home.HomeFragment;
import com.product.hall.ui.mall.MallFragment;
import com.product.hall.ui.user.UserFragment;
import com.product.hall.widget.ObservableWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.product.hall.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, main screen, web pages, update check and debug pages, driven from the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The shared Robolectric application; SharedUtil.get(app) reads and writes the saved app info,
     * invite code and first-start flag through it, so the tests can check what the app stored.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Job 1: first start saves the app info, asks for an invite code, shows the about page and opens the main screen. */
    @Test
    public void firstStartAsksForInviteCode() throws Exception {
        // The host is read before launch so the expected about URL can be built from it; comparing
        // right after launch means the app info must already be saved by the time launch returns.
        String host = AppDriver.server().getHost();
        Activity splash = AppDriver.launch();
        AppInfoInterActiviteResponse info = SharedUtil.get(app).getAppInfo();
        assertEquals(host + "TeaServer/files/about.html", info.getAboutUs());
        // The two waits bracket the splash delay: at 1900 ms no invite dialog may show yet, and
        // 200 ms later it must, with the splash still open.
        AppDriver.pass(1900);
        assertFalse(AppDriver.dialog() instanceof InviteCodeInitDialog);
        AppDriver.pass(200);
        Dialog dialog = AppDriver.dialog();
        assertTrue(dialog instanceof InviteCodeInitDialog && dialog.isShowing());
        assertFalse(splash.isFinishing());

        // Submitting an empty code only toasts 邀请码不能为空 and starts nothing, so the same dialog is
        // still there for the successful submit further down.
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Cancel is the way to the about page: it must load the saved aboutUs URL and show the
        // 进入主页 button under the 关于我们 title.
        dialog.findViewById(R.id.tv_cancel).performClick();
        WebViewActivity about = AppDriver.next(splash, WebViewActivity.class);
        assertEquals(info.getAboutUs(), shadowOf(webView(about)).getLastLoadedUrl());
        assertTrue(AppDriver.screen(about).contains("关于我们\n进入主页"));
        // Each pass(600) before a click keeps it clear of the Router's 500 ms guard, which
        // secondTapTooSoonIsDropped pins down; without it the click could be dropped.
        AppDriver.pass(600);
        click(about, "进入主页");
        // Leaving the about page for the main screen finishes the about page, while the invite
        // dialog on the splash stays usable, as the steps below show.
        AppDriver.next(about, MainActivity.class);
        assertTrue(about.isFinishing());

        // After the about detour the same dialog accepts a code: CHA888 is saved, MainActivity is
        // started from the splash, and the first-start flag is cleared.
        AppDriver.pass(600);
        ((EditText) dialog.findViewById(R.id.et_invite_code)).setText("CHA888");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("CHA888", SharedUtil.get(app).getAccountInviteCode());
        MainActivity main = AppDriver.next(splash, MainActivity.class);
        assertFalse(SharedUtil.get(app).getConfigIsFirst());
        // A main screen reached this way opens on the home tab, whose title is the app name.
        assertEquals(main.getString(R.string.app_name), title(main));
    }

    /** Rule: a second first-use splash shows its own invite code dialog, and the code opens the main screen from it. */
    @Test
    public void secondSplashGetsItsOwnInviteDialog() throws Exception {
        // The result of server() is not needed here; it is called first because each launch in
        // this class comes after a server() call.
        AppDriver.server();
        Activity first = AppDriver.launch();
        // At 2100 ms the first splash has its dialog; it is dismissed and the splash finished
        // before a second launch, which must build a fresh dialog rather than reuse the old one.
        AppDriver.pass(2100);
        Dialog old = AppDriver.dialog();
        old.dismiss();
        first.finish();
        Activity splash = AppDriver.launch();
        AppDriver.pass(2100);
        Dialog dialog = AppDriver.dialog();
        // The dialog != old check catches a dialog held over from the finished splash.
        assertTrue(dialog instanceof InviteCodeInitDialog && dialog != old && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_invite_code)).setText("CHA888");
        dialog.findViewById(R.id.tv_submit).performClick();
        AppDriver.next(splash, MainActivity.class);
    }

    /** Job 2: a later start opens the main screen after two seconds and finishes the splash. */
    @Test
    public void laterStartOpensMainScreen() throws Exception {
        AppDriver.server();
        // Clearing the first-start flag before launch takes the later-start path: no invite
        // dialog, and the splash finishes itself.
        SharedUtil.get(app).setConfigIsFirst(false);
        Activity splash = AppDriver.launch();
        // At 1900 ms nothing has been started yet; by 2100 ms the splash is finishing and
        // MainActivity is the next activity it started.
        AppDriver.pass(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppDriver.pass(200);
        assertTrue(splash.isFinishing());
        MainActivity main = AppDriver.next(splash, MainActivity.class);
        assertFalse(AppDriver.dialog() instanceof InviteCodeInitDialog);
        // The three tab labels must appear together in the screen text, in this order, separated
        // by newlines.
        assertTrue(AppDriver.screen(main).contains("首页\n商城\n我的"));
    }

    /** Job 3: the three tabs and their titles, the user tab behind login, and back twice to leave. */
    @Test
    public void mainScreenTabs() throws Exception {
        // The pager holds one page per tab, and the home tab starts out selected.
        MainActivity main = AppDriver.startApp();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(main.getString(R.string.app_name), title(main));
        assertTrue(main.findViewById(R.id.tv_navi_home).isSelected());

        main.findViewById(R.id.tv_navi_mall).performClick();
        // settle is called after a tab click and before the pager is read, so the page change and
        // the new title are in place.
        AppDriver.settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.main_navi_mall), title(main));
        assertTrue(main.findViewById(R.id.tv_navi_mall).isSelected());

        // While logged out the user tab leaves the pager on page 1 and shows a LoginDialog
        // instead; after logging in, the same tap moves to page 2.
        main.findViewById(R.id.tv_navi_user).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppDriver.dialog() instanceof LoginDialog && AppDriver.dialog().isShowing());
        AppDriver.dialog().dismiss();

        AppDriver.login(main, "13800000002", "123456");
        main.findViewById(R.id.tv_navi_user).performClick();
        AppDriver.settle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getString(R.string.main_navi_user), title(main));
        // Home needs no settle call here: the pager reads 0 and the title is back to the app name
        // right after the click.
        main.findViewById(R.id.tv_navi_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(main.getString(R.string.app_name), title(main));

        // The first back press only toasts 再按一次退出程序; a second press straight after finishes the
        // activity. slowSecondBackOnlyToasts covers a second press that comes too late.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());

        // The splash also needs two presses: the first back leaves it open.
        AppDriver.server();
        Activity splash = AppDriver.launch();
        back(splash);
        assertFalse(splash.isFinishing());
        back(splash);
        assertTrue(splash.isFinishing());
    }

    /** Job 4: a newer saved version offers upgradeUrl; with the force flag the dialog stays and 退出 leaves. */
    @Test
    public void updateCheck() throws Exception {
        // The force flag is off here, so the prompt for 1.0.1 offers 以后再说 as its negative button.
        MainActivity main = startWithNewVersion(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 1.0.1，是否立即更新？", shadowOf(dialog).getMessage().toString());
        assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive button starts an ACTION_VIEW intent on the saved upgradeUrl and, when not
        // forced, closes the dialog; settle(50) gives the click time to run before the started
        // intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(50);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(SharedUtil.get(app).getAppInfo().getUpgradeUrl(), open.getDataString());
        assertTrue(open.getDataString().endsWith("TeaServer/files/upgrade.html"));
        assertFalse(dialog.isShowing());

        // With force on, the dialog is not cancelable: back leaves it up, and it stays up even
        // after the update intent is sent, so 退出 is the only way out and it finishes MainActivity.
        main = startWithNewVersion(true);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(50);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(dialog.isShowing());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.settle(50);
        assertTrue(main.isFinishing());
    }

    /** Job 5: the web page shows its URL and its title by type, and hides its toolbar while scrolled down. */
    @Test
    public void webPages() throws Exception {
        // waitForRows is called before any row is read, since the list is filled from a server
        // reply.
        MainActivity main = AppDriver.startApp();
        HomeFragment home = page(main, 0);
        final PullToRefreshListView homeList = (PullToRefreshListView) home.getView().findViewById(R.id.listview);
        waitForRows(homeList);
        ListView rows = homeList.getRefreshableView();
        // The item at adapter position 2 is read first so its detailUrl can be compared with the
        // URL the web page loads after the click at the same position.
        Content content = (Content) rows.getAdapter().getItem(2);
        AppDriver.pass(600);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        WebViewActivity article = AppDriver.next(main, WebViewActivity.class);
        assertEquals(content.getDetailUrl(), shadowOf(webView(article)).getLastLoadedUrl());
        // The toolbar title depends on the page type: 文章详情 for a home article, 活动详情 for an event,
        // 关于我们 for the about page.
        assertEquals("文章详情", title(article));

        // A scroll down to 300 or to 600 hides the toolbar, and going back to the top shows it
        // again.
        View toolbar = article.findViewById(R.id.layout_toolbar);
        webView(article).scrollTo(0, 300);
        assertEquals(View.GONE, toolbar.getVisibility());
        webView(article).scrollTo(0, 600);
        assertEquals(View.GONE, toolbar.getVisibility());
        webView(article).scrollTo(0, 0);
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        AppDriver.pass(600);
        // iv_event on the home page opens EventListActivity; its row 1 leads to an event page
        // loaded from that Activy's detailUrl.
        home.getView().findViewById(R.id.iv_event).performClick();
        EventListActivity events = AppDriver.next(main, EventListActivity.class);
        PullToRefreshListView eventList = (PullToRefreshListView) events.findViewById(R.id.listview);
        waitForRows(eventList);
        ListView eventRows = eventList.getRefreshableView();
        Activy activity = (Activy) eventRows.getAdapter().getItem(1);
        AppDriver.pass(600);
        eventRows.performItemClick(eventRows.getAdapter().getView(1, null, eventRows), 1, 1);
        WebViewActivity event = AppDriver.next(events, WebViewActivity.class);
        assertEquals("活动详情", title(event));
        assertEquals(activity.getDetailUrl(), shadowOf(webView(event)).getLastLoadedUrl());

        // The user tab needs a login first; its contact-us item opens the about page without the
        // 进入主页 button shown on first start.
        AppDriver.login(main, "13800000002", "123456");
        AppDriver.pass(600);
        main.findViewById(R.id.tv_navi_user).performClick();
        AppDriver.settle();
        UserFragment user = page(main, 2);
        user.getView().findViewById(R.id.tv_contact_us).performClick();
        WebViewActivity about = AppDriver.next(main, WebViewActivity.class);
        assertEquals("关于我们", title(about));
        assertFalse(AppDriver.screen(about).contains("进入主页"));
        assertEquals(SharedUtil.get(app).getAppInfo().getAboutUs(), shadowOf(webView(about)).getLastLoadedUrl());
    }

    /** Job 6: the debug page opens the four test pages; the weibo page lists statuses; the image page shows a picture. */
    @Test
    public void debugPages() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.pass(600);
        // The Router opens the debug page directly, and the pass(600) before it keeps this open
        // clear of the Router guard.
        Router.openDebugActivity(main);
        DebugActivity debug = AppDriver.next(main, DebugActivity.class);
        assertEquals("调试", title(debug));

        // buttons and pages are parallel arrays, so button i must start pages[i].
        // getNextStartedActivity takes each intent off Robolectric's queue, so each check sees
        // only the intent from the latest click.
        int[] buttons = {R.id.btn_test, R.id.btn_test_weibo, R.id.btn_test_choose_image, R.id.btn_temp};
        Class<?>[] pages = {TestActivity.class, TestWeiboActivity.class, TestChooseImageActivity.class, TempActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            AppDriver.pass(600);
            debug.findViewById(buttons[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        }

        // the weibo request goes through a proxy on this machine that nobody listens on: it fails here
        int closed;
        // Binding port 0 lets the system pick a free port; closing the socket at the end of the
        // try leaves that port with no listener, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The proxy properties are set just before the click and cleared in finally, so later
        // requests in this JVM go direct even if the wait times out.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closed));
        AppDriver.pass(600);
        debug.findViewById(R.id.btn_test_weibo).performClick();
        TestWeiboActivity weibo;
        try {
            weibo = AppDriver.next(debug, TestWeiboActivity.class);
            AppDriver.waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // After the live request has failed, two parsed statuses are passed to callback under
        // SINA_STATUSES; the list must then hold both, with row 1 showing the second text.
        SinaStatusesResponse reply = GsonHelper.get().fromJson(
                "{\"statuses\":[{\"text\":\"第一条微博\"},{\"text\":\"第二条微博\"}]}", SinaStatusesResponse.class);
        weibo.callback(Message.obtain(null, RequestAdapter.SINA_STATUSES, reply));
        ListView statuses = (ListView) weibo.findViewById(R.id.listview);
        assertEquals(2, statuses.getAdapter().getCount());
        assertEquals("第二条微博", AppDriver.texts(statuses.getAdapter().getView(1, null, statuses)).trim());

        AppDriver.pass(600);
        debug.findViewById(R.id.btn_test_choose_image).performClick();
        TestChooseImageActivity choose = AppDriver.next(debug, TestChooseImageActivity.class);
        // The placeholder drawable is kept so the later check can tell that a new bitmap replaced
        // it.
        ImageView image = (ImageView) choose.findViewById(R.id.iv_image);
        Drawable placeholder = image.getDrawable();
        choose.findViewById(R.id.btn_choose).performClick();
        // Item 1 of the chooser dialog is the one that starts an ACTION_PICK intent for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8 by 8 PNG is written to the cache dir and handed back as the picked URI; a shown
        // bitmap 8 wide shows that this file was decoded.
        File png = new File(app.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(choose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(image.getDrawable() != placeholder && image.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /** Rules: a pull refresh replaces the mall and home lists instead of appending to them. */
    @Test
    public void reloadReplacesTheList() throws Exception {
        // The row count n is taken after the first load, and each of two refreshes must leave it
        // at n: appending would give 2n and then 3n rows.
        MainActivity main = AppDriver.startApp();
        main.findViewById(R.id.tv_navi_mall).performClick();
        MallFragment mall = page(main, 1);
        PullToRefreshListView mallList = (PullToRefreshListView) mall.getView().findViewById(R.id.listview);
        waitForRows(mallList);
        int count = rowCount(mallList);
        for (int i = 0; i < 2; i++) {
            refresh(mallList);
            assertEquals(count, rowCount(mallList));
        }

        // The home list gets one refresh with the same check.
        HomeFragment home = page(main, 0);
        PullToRefreshListView homeList = (PullToRefreshListView) home.getView().findViewById(R.id.listview);
        waitForRows(homeList);
        count = rowCount(homeList);
        refresh(homeList);
        assertEquals(count, rowCount(homeList));
    }

    /** Rules: Router drops a second open within 500 ms and lets it after. */
    @Test
    public void secondTapTooSoonIsDropped() throws Exception {
        // The two clicks are 400 ms apart, inside the 500 ms window, so btn_temp is dropped: only
        // TestActivity starts and the queue is then empty. After a further 600 ms btn_temp goes
        // through.
        MainActivity main = AppDriver.startApp();
        AppDriver.pass(600);
        Router.openDebugActivity(main);
        DebugActivity debug = AppDriver.next(main, DebugActivity.class);
        AppDriver.pass(600);
        debug.findViewById(R.id.btn_test).performClick();
        AppDriver.pass(400);
        debug.findViewById(R.id.btn_temp).performClick();
        assertEquals(TestActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(debug).getNextStartedActivity());
        AppDriver.pass(600);
        debug.findViewById(R.id.btn_temp).performClick();
        assertEquals(TempActivity.class.getName(), shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rules: a second back press more than two seconds after the first only toasts again. */
    @Test
    public void slowSecondBackOnlyToasts() throws Exception {
        MainActivity main = AppDriver.startApp();
        // The first press opens the exit window; 2100 ms later it has closed, so the next press
        // counts as a first press again. ShadowToast.reset clears the old toast so the check sees
        // only the new one, and that press opens a fresh window that the back 1500 ms later falls
        // inside.
        back(main);
        AppDriver.pass(2100);
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        AppDriver.pass(1500);
        back(main);
        assertTrue(main.isFinishing());
    }

    /** Rules: a reply that fails or is not JSON reaches the callback as null, and the pages survive it. */
    @Test
    public void failedOrUnparsableReplyGivesNull() throws Exception {
        // Two bad hosts are tried: a port with no listener, so the request cannot connect, and the
        // live about page with a trailing ?, whose reply is the HTML page rather than JSON.
        String host = AppDriver.server().getHost();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String[] hosts = {"http://127.0.0.1:" + closedPort + "/", host + "TeaServer/files/about.html?"};
        for (String bad : hosts) {
            // SERVER_HOST is static, so each adapter built after this line sends its requests to
            // the bad host.
            RequestAdapter.SERVER_HOST = bad;
            final List<Message> replies = new ArrayList<>();
            // Each message is copied with Message.obtain(msg) because the framework may recycle
            // the original once callback returns.
            RequestAdapter adapter = new RequestAdapter(this, app, new RequestAdapter.DataResponse() {
                @Override
                public void callback(Message msg) {
                    replies.add(Message.obtain(msg));
                }

                @Override
                public void refreshView(BaseResponse baseResponse) {
                }
            });
            adapter.AppInfoInterActivite(new AppInfoInterActiviteRequest());
            AppDriver.waitUntil(() -> !replies.isEmpty());
            // Both hosts must report APP_INFO_INTER_ACTIVITE with a null obj; the bad host is the
            // assertion message, so a failure shows which one broke.
            assertEquals(RequestAdapter.APP_INFO_INTER_ACTIVITE, replies.get(0).what);
            assertNull(bad, replies.get(0).obj);
        }

        // the splash with no reply still asks for the code; the about button then does nothing
        Activity splash = AppDriver.launch();
        // SERVER_HOST was last set to the non-JSON host and no app info gets saved, yet after 2000
        // ms the invite dialog still shows; cancel, which opens aboutUs on first start, then
        // starts nothing.
        AppDriver.pass(2000);
        assertNull(SharedUtil.get(app).getAppInfo());
        Dialog dialog = AppDriver.dialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());

        // the mall keeps its rows when a refresh fails, and stops refreshing
        MainActivity main = AppDriver.startApp();
        main.findViewById(R.id.tv_navi_mall).performClick();
        PullToRefreshListView mallList = (PullToRefreshListView) ((MallFragment) page(main, 1)).getView().findViewById(R.id.listview);
        waitForRows(mallList);
        int count = rowCount(mallList);
        // The host is switched only after the mall has its rows, so the refresh fails and the
        // count must stay as first loaded.
        RequestAdapter.SERVER_HOST = hosts[1];
        refresh(mallList);
        assertEquals(count, rowCount(mallList));
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity startWithNewVersion(boolean force) throws Exception {
        // check_update_auto and check_update_force are stored in the umeng_online_config
        // preferences before launch, turning the update prompt on and choosing whether it is
        // forced. The saved app info is then given latest version 1.0.1 and stored back before the
        // 2000 ms splash delay runs out, so MainActivity, started after it, sees 1.0.1.
        AppDriver.server();
        SharedUtil.get(app).setConfigIsFirst(false);
        app.getSharedPreferences("umeng_online_config", 0).edit()
                .putString("check_update_auto", "true").putString("check_update_force", String.valueOf(force)).commit();
        Activity splash = AppDriver.launch();
        AppInfoInterActiviteResponse info = SharedUtil.get(app).getAppInfo();
        info.setLatestVersion("1.0.1");
        SharedUtil.get(app).setAppInfo(info);
        AppDriver.pass(2000);
        return AppDriver.next(splash, MainActivity.class);
    }

    /**
     * Each web page here is a WebViewActivity whose webview view is read as an ObservableWebView,
     * both for its last loaded URL and for scrolling.
     */
    private static ObservableWebView webView(Activity page) {
        return (ObservableWebView) page.findViewById(R.id.webview);
    }

    /**
     * Every page checked here shows its title in tv_toolbar_title.
     */
    private static String title(Activity page) {
        return text(page, R.id.tv_toolbar_title);
    }

    /**
     * Matches every view in the window whose text contains the label and requires exactly one, so
     * an ambiguous label fails with the label as the message instead of clicking the wrong view.
     */
    private static void click(Activity page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }
}
