/*
 * Drives the home tab, the comment list and detail pages, the comment editor and the event list
 * through AppDriver against the TeaServer test server, checking screen texts, toasts and the
 * intents each tap starts. Most tests call startApp first, so the server host is set, static state
 * is reset and the main screen has its first replies. They then tap views, wait on the main looper
 * with waitUntil or settle, and move the clock with pass. The server keeps its data across tests,
 * so counts that other tests raise are checked as ranges. The unit-style rule tests build adapters
 * and Talk fixtures directly.
 */
package com.product.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.widget.dialog.LoginDialog;
import com.product.hall.bean.GetTalkListResponse;
import com.product.hall.bean.entity.Content;
import com.product.hall.bean.entity.Img;
import com.product.hall.bean.entity.Talk;
import com.product.hall.ui.MainActivity;
import com.product.hall.ui.WebViewActivity;
import com.product.hall.ui.home.CommentCreateActivity;
import com.product.hall.ui.home.CommentDetailActivity;
import com.product.hall.ui.home.CommentListActivity;
import com.product.hall.ui.home.CommentListAdapter;
import com.product.hall.ui.home.EventListActivity;
import com.product.hall.ui.home.HomeFragment;
import com.product.hall.ui.user.UserLoginActivity;

import io.github.wangeason.multiphotopicker.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static com.product.hall.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab, its articles, the comment pages and the event list, from the app's start against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Job 1: LoadMasterInfo fills the header and rows, pull-down reloads; the logged-out and logged-in states. */
    @Test
    public void homeShowsHallAndArticles() throws Exception {
        // startApp clears the first-run flag, launches the splash, moves the clock two seconds and
        // returns the MainActivity that the splash started, with its replies handled.
        MainActivity main = AppDriver.startApp();
        View home = homeView(main);
        final PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.listview);
        // texts joins every visible TextView's text, or its hint when the text is empty, one per
        // line, so each expected line can be checked with contains.
        String header = AppDriver.texts(home.findViewById(R.id.layout_header));
        for (String s : new String[]{"王清和", "编号：10001", "一杯清茶，静待有缘人", "登录后加入您的茶馆, 点此登录",
                "茶友社区", "春茶上市了，大家今年都喝了哪些新茶？", "新买的紫砂壶，开壶有什么讲究？"}) {
            assertTrue(s + " in " + header, header.contains(s));
        }
        // counts other tests may raise: the seeded hall's three members, thread 1's three replies
        assertTrue(header, header.matches("(?s).*\n([3-9]|\\d\\d+)位茶友\n.*"));
        // The reply count must be a single digit from 3 to 9 or any number with two or more
        // digits, so "3" and "12" match while "2" does not.
        assertTrue(((TextView) home.findViewById(R.id.tv_bbs_comment_1)).getText().toString().matches("[3-9]|\\d\\d+"));
        // rowCount takes the header and footer views off the adapter's count, so 4 means four
        // article rows.
        assertEquals(4, rowCount(list));
        View first = row(list, 0);
        // row builds the view through the adapter at the header count plus 0, so it works whether
        // or not the row is on screen; the lines are the category, the title, the collect label
        // and two counts.
        assertEquals("茶知识\n春茶采摘的时节\n收藏\n1\n2\n", AppDriver.texts(first));
        // the pictures come from the server: the activity picture is 160x80, the first article's 96x64
        AppDriver.waitUntil(() -> width(home.findViewById(R.id.iv_event)) == 160 && width(first.findViewById(R.id.iv_img)) == 96);
        // Row 3 is the last of the four article rows.
        assertTrue(AppDriver.texts(row(list, 3)).startsWith("茶知识\n普洱茶的存放\n收藏\n"));

        // pull-down: the page asks again and shows the same four rows once, not twice
        ((TextView) home.findViewById(R.id.tv_name)).setText("");
        // refresh drags a finger from y 50 to 650, asserts that a reload started, and then waits
        // until the list stops refreshing. The tab's name was cleared just above, so the wait
        // below only ends when the reload's reply has been applied.
        refresh(list);
        AppDriver.waitUntil(() -> "王清和".contentEquals(((TextView) home.findViewById(R.id.tv_name)).getText()));
        AppDriver.settle();
        assertFalse(list.isRefreshing());
        // Still four rows after the reload, so the reply replaced the list instead of being added
        // to it.
        assertEquals(4, rowCount(list));

        // logged out: the login intro and the title login bar open the login dialog
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_title_login).getVisibility());
        home.findViewById(R.id.layout_login_intro).performClick();
        // dialog() returns the latest dialog Robolectric saw, which is the one this click created.
        Dialog dialog = AppDriver.dialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        dialog.dismiss();
        home.findViewById(R.id.tv_title_login).performClick();
        // The title bar's click builds a new dialog object, hence the check that it differs from
        // the one dismissed above.
        assertTrue(AppDriver.dialog() != dialog && AppDriver.dialog().isShowing());
        AppDriver.dialog().dismiss();

        // logged in: both hidden, the toolbar fades in as the list scrolls
        AppDriver.login(main, "13800000002", "123456");
        // login fills and submits the LoginDialog, then waits until UserUtil reports a signed-in
        // user.
        assertEquals(View.GONE, home.findViewById(R.id.layout_login_intro).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_title_login).getVisibility());
        View toolbar = home.findViewById(R.id.layout_toolbar);
        // The toolbar is fully transparent before the list is scrolled.
        assertEquals(0f, toolbar.getAlpha(), 0f);
        ListView lv = list.getRefreshableView();
        // The list is scrolled by the header's full height, and settle(100) lets the scroll
        // handling run before the alpha is read.
        lv.scrollListBy(home.findViewById(R.id.layout_header).getHeight());
        AppDriver.settle(100);
        assertEquals(1f, toolbar.getAlpha(), 0f);
    }

    /** Job 2: an article row opens the article page (WebViewActivity type 2) with its detailUrl. */
    @Test
    public void articleRowOpensArticlePage() throws Exception {
        MainActivity main = AppDriver.startApp();
        PullToRefreshListView list = homeList(main);
        // Moves the app's clock on, as between two taps, before the row is tapped.
        AppDriver.pass(600);
        ListView lv = list.getRefreshableView();
        // Item positions count the list's two header rows, so position 3 is article row 1, the
        // same row that row(list, 1) builds.
        lv.performItemClick(row(list, 1), 3, 0);
        WebViewActivity page = AppDriver.next(main, WebViewActivity.class);
        assertEquals(2, page.getIntent().getIntExtra(WebViewActivity.EXTRA_TYPE, -1));
        // Article row 1 carries the second article's detail URL.
        assertTrue(page.getIntent().getStringExtra(WebViewActivity.EXTRA_URL).endsWith("/TeaServer/files/content_2.html"));
        assertTrue(AppDriver.screen(page).contains("文章详情"));
    }

    /** Job 3: 收藏 sends AddFavourite, toasts 收藏成功 and shows 已收藏; tapped again: 已收藏过; an article without the flag can be collected. */
    @Test
    public void collectArticle() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.login(main, "13800000003", "123456");
        PullToRefreshListView list = homeList(main);
        // Scans from row 0 for the first row that has a line ending in the collect label.
        int i = 0;
        while (!AppDriver.texts(row(list, i)).contains("收藏\n")) {
            i++;
        }
        row(list, i).findViewById(R.id.layout_collect).performClick();
        AppDriver.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is built again from the adapter, so the label reflects the article's updated
        // state, not the view that was clicked.
        assertEquals("已收藏", ((TextView) row(list, i).findViewById(R.id.tv_collect)).getText().toString());
        row(list, i).findViewById(R.id.layout_collect).performClick();
        // The repeat tap is answered at once, without a server round trip, so the toast is read
        // straight after the click.
        assertEquals("已收藏过", ShadowToast.getTextOfLatestToast());
        // the server holds it: a reload still shows 已收藏
        refresh(list);
        // Read after a full reload, so the label comes from the server's reply and not from the
        // adapter's local state.
        assertEquals("已收藏", ((TextView) row(list, i).findViewById(R.id.tv_collect)).getText().toString());

        // Starts after i so that a different article is collected the second time.
        int j = i + 1;
        while (!AppDriver.texts(row(list, j)).contains("收藏\n")) {
            j++;
        }
        // item returns the Content at header count plus j, the same object the row is drawn from;
        // clearing its favourite flag tests an article without one.
        item(list, j).setFavpme(null);
        AppDriver.pass(600);
        row(list, j).findViewById(R.id.layout_collect).performClick();
        AppDriver.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", ((TextView) row(list, j).findViewById(R.id.tv_collect)).getText().toString());
    }

    /** Job 4: praise sends Up for an article that others praised: 点赞成功, one more in the count; tapped again: 已赞过; an article without a count goes to 1. */
    @Test
    public void praiseArticle() throws Exception {
        MainActivity main = AppDriver.startApp();
        // newAccount registers a fresh number ("139" plus eight zero-padded random digits, e.g. 42
        // gives 13900000042) with the check code the server recorded, so this account has praised
        // nothing yet.
        AppDriver.login(main, AppDriver.newAccount(), "123456");
        PullToRefreshListView list = homeList(main);
        // The praise count before the tap; the seeded data gives row 0 at least one.
        int ups = Integer.parseInt(((TextView) row(list, 0).findViewById(R.id.tv_praise)).getText().toString());
        assertTrue(ups > 0);
        row(list, 0).findViewById(R.id.layout_praise).performClick();
        AppDriver.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // One praise is added to the shown count, e.g. 2 becomes 3.
        assertEquals(String.valueOf(ups + 1), ((TextView) row(list, 0).findViewById(R.id.tv_praise)).getText().toString());
        row(list, 0).findViewById(R.id.layout_praise).performClick();
        // A second praise is refused at once with a toast, with no reply to wait for.
        assertEquals("已赞过", ShadowToast.getTextOfLatestToast());
        refresh(list);
        // After a reload the server's count still holds the added praise.
        assertEquals(String.valueOf(ups + 1), ((TextView) row(list, 0).findViewById(R.id.tv_praise)).getText().toString());

        // With the article's count removed, a praise must show 1, so a missing count is counted as
        // zero.
        item(list, 1).setUpNumber(null);
        AppDriver.pass(600);
        row(list, 1).findViewById(R.id.layout_praise).performClick();
        AppDriver.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) row(list, 1).findViewById(R.id.tv_praise)).getText().toString());
    }

    /** Job 5: the comment icon opens the article's comment list (type 3); the community block opens 茶友社区 (type 4). */
    @Test
    public void commentIconAndCommunityOpenCommentLists() throws Exception {
        MainActivity main = AppDriver.startApp();
        PullToRefreshListView list = homeList(main);
        AppDriver.pass(600);
        // The comment icon of article row 0 opens that article's comment list.
        row(list, 0).findViewById(R.id.layout_comment).performClick();
        CommentListActivity comments = AppDriver.next(main, CommentListActivity.class);
        AppDriver.settle();
        // The extras are strings: type "3" for an article's comments and the article's id "1".
        assertEquals("3", comments.getIntent().getStringExtra(CommentListActivity.EXTRA_TYPE));
        assertEquals("1", comments.getIntent().getStringExtra(CommentListActivity.EXTRA_GOOD_ID));
        String screen = AppDriver.screen(comments);
        assertTrue(screen, screen.contains("评论列表") && screen.contains("发评论") && screen.contains("写得好，学到了"));

        AppDriver.pass(600);
        // The community block opens the same page with type "4" and no article, marked by "-1".
        homeView(main).findViewById(R.id.layout_bbs).performClick();
        CommentListActivity bbs = AppDriver.next(main, CommentListActivity.class);
        AppDriver.settle();
        assertEquals("4", bbs.getIntent().getStringExtra(CommentListActivity.EXTRA_TYPE));
        assertEquals("-1", bbs.getIntent().getStringExtra(CommentListActivity.EXTRA_GOOD_ID));
        screen = AppDriver.screen(bbs);
        assertTrue(screen, screen.contains("茶友社区") && screen.contains("发帖") && screen.contains("本周六馆里有春茶品鉴会，欢迎茶友报名"));
    }

    /** Job 6: the comment list's threads, pull-down, 发帖 logged out and logged in, a thread opens its detail page. */
    @Test
    public void commentListThreads() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.pass(600);
        homeView(main).findViewById(R.id.layout_bbs).performClick();
        CommentListActivity bbs = AppDriver.next(main, CommentListActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) bbs.findViewById(R.id.listview);
        // The adapter's count includes the pull header and the footer, so more than 2 means
        // threads have arrived; the same 2 is taken off below.
        AppDriver.waitUntil(() -> list.getRefreshableView().getAdapter().getCount() > 2);
        int threads = list.getRefreshableView().getAdapter().getCount() - 2;
        String all = AppDriver.texts(row(list, 0)) + AppDriver.texts(row(list, 1)) + AppDriver.texts(row(list, 2));
        // Threads are listed in a fixed order, checked by where each title first appears in the
        // first three rows' text.
        assertTrue(all, all.indexOf("本周六馆里有春茶品鉴会") < all.indexOf("新买的紫砂壶") && all.indexOf("新买的紫砂壶") < all.indexOf("春茶上市了"));
        assertTrue(all, all.contains("王清和") && all.contains("陈一") && all.contains("林清") && all.contains("2024-04-01 09:30"));

        refresh(list);
        assertFalse(list.isRefreshing());
        // A reload keeps the thread count, so the rows are replaced rather than added to.
        assertEquals(threads, list.getRefreshableView().getAdapter().getCount() - 2);

        AppDriver.pass(600);
        // While logged out, the toolbar's right text opens UserLoginActivity instead of the
        // editor; next fails if any other page started.
        rightText(bbs).performClick();
        AppDriver.next(bbs, UserLoginActivity.class);
        AppDriver.login(bbs, "13800000002", "123456");
        AppDriver.pass(600);
        // After login the same button opens CommentCreateActivity.
        rightText(bbs).performClick();
        CommentCreateActivity create = AppDriver.next(bbs, CommentCreateActivity.class);
        // The editor gets type "4", no article ("-1") and talk id "0" for a new thread.
        assertEquals(Arrays.asList("4", "-1", "0"), Arrays.asList(create.getIntent().getStringExtra(CommentCreateActivity.EXTRA_TYPE),
                create.getIntent().getStringExtra(CommentCreateActivity.EXTRA_GOOD_ID), create.getIntent().getStringExtra(CommentCreateActivity.EXTRA_TALK_ID)));

        AppDriver.pass(600);
        // threadPosition returns a list position that counts the one pull header, so row(pos - 1)
        // builds the view at that same position.
        int pos = threadPosition(list, "春茶上市了");
        list.getRefreshableView().performItemClick(row(list, pos - 1), pos, 0);
        CommentDetailActivity detail = AppDriver.next(bbs, CommentDetailActivity.class);
        AppDriver.settle();
        String screen = AppDriver.screen(detail);
        // The detail page shows the thread's text and its replies with the "回复" prefix and the
        // target's name.
        assertTrue(screen, screen.contains("刚到的明前龙井，豆香很足") && screen.contains("回复王清和：馆主留一点给我尝尝"));
    }


    /** Job 7: text and pictures from the picker go out compressed as Base64 with StartTalk; 评论成功, the list shows it. */
    @Test
    public void createCommentWithPictures() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.login(main, "13800000003", "123456");
        AppDriver.pass(600);
        // Article row 2's comment icon opens its comment list.
        row(homeList(main), 2).findViewById(R.id.layout_comment).performClick();
        // open keeps the controller, so the list page can be paused while the editor covers it and
        // resumed when the editor closes.
        ActivityController<CommentListActivity> listPage = open(main, CommentListActivity.class);
        CommentListActivity comments = listPage.get();
        AppDriver.settle();
        AppDriver.pass(600);
        rightText(comments).performClick();
        listPage.pause();
        CommentCreateActivity create = AppDriver.next(comments, CommentCreateActivity.class);

        // Sending with an empty text field only shows the empty-content toast.
        rightText(create).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.et_content)).setText("壶养了三年，包浆温润");
        GridView grid = (GridView) create.findViewById(R.id.gv_imgs);
        // The grid's first cell starts the picker for a result, which
        // getNextStartedActivityForResult returns below.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals("io.github.wangeason.multiphotopicker.PhotoPickerActivity", picker.getComponent().getClassName());
        // The picker is asked for up to 9 photos with multiple choice on.
        assertEquals(9, picker.getIntExtra("photo_count", 0));
        assertTrue(picker.getBooleanExtra("multi_choose", false));
        // Two real PNG files are written into the public Pictures folder so that the picker can
        // list them.
        png("big.png", 400, 300);
        png("small.png", 60, 40);
        Activity pickerPage = Robolectric.buildActivity(PhotoPickerActivity.class, picker).setup().get();
        // The picker's root layout holds the photo list as its child 0 and the confirm control as
        // its child 1.
        ViewGroup page = (ViewGroup) ((ViewGroup) pickerPage.findViewById(android.R.id.content)).getChildAt(0);
        ListView photos = (ListView) page.getChildAt(0);
        // Each row from position 1 on is clicked, which selects both pictures; position 0 is
        // skipped.
        for (int i = 1; i < photos.getCount(); i++) {
            photos.performItemClick(photos.getAdapter().getView(i, null, photos), i, i);
        }
        page.getChildAt(1).performClick();
        // The picker's result intent is handed to the editor as the answer to the original
        // request.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, shadowOf(pickerPage).getResultIntent());
        // The grid shows three cells after the two pictures are chosen.
        assertEquals(3, grid.getAdapter().getCount());

        rightText(create).performClick();
        // The send waits for the server's success toast, after which the editor closes itself.
        AppDriver.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(create.isFinishing());

        // Resuming the list page lets it show the new comment, which the wait below needs.
        listPage.resume();
        PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.listview);
        AppDriver.waitUntil(() -> list.getRefreshableView().getAdapter().getCount() > 2);
        // The new comment is row 0, starting with the logged-in account's name.
        View mine = row(list, 0);
        assertTrue(AppDriver.texts(mine), AppDriver.texts(mine).startsWith("陈一\n") && AppDriver.texts(mine).contains("壶养了三年，包浆温润"));
        ListAdapter imgs = ((GridView) mine.findViewById(R.id.gv_content_img)).getAdapter();
        // Both chosen pictures were stored with the comment.
        assertEquals(2, imgs.getCount());
        byte[] big = fetch((String) imgs.getItem(0));
        // The first two bytes FF D8 are the JPEG start-of-image marker, so the PNG was re-encoded
        // as a JPEG.
        assertTrue("a JPEG", (big[0] & 0xff) == 0xff && (big[1] & 0xff) == 0xd8);
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(big));
        // 400x300 halved once gives 200x150 = 30000 px, which fits under 40000; the check compares
        // areas only.
        assertEquals("400x300 halved to 200x150 (40000 px at most)", 200 * 150, image.getWidth() * image.getHeight());
    }

    /** Job 8: the detail page's replies; a tapped reply becomes the target; send posts it; back resets, then closes. */
    @Test
    public void replyInThread() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.login(main, "13800000002", "123456");
        AppDriver.pass(600);
        homeView(main).findViewById(R.id.layout_bbs).performClick();
        CommentListActivity bbs = AppDriver.next(main, CommentListActivity.class);
        PullToRefreshListView threads = (PullToRefreshListView) bbs.findViewById(R.id.listview);
        AppDriver.waitUntil(() -> threads.getRefreshableView().getAdapter().getCount() > 2);
        AppDriver.pass(600);
        int pos = threadPosition(threads, "春茶上市了");
        // The same position arithmetic as in commentListThreads opens that thread's detail page.
        threads.getRefreshableView().performItemClick(row(threads, pos - 1), pos, 0);
        CommentDetailActivity detail = AppDriver.next(bbs, CommentDetailActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.listview);
        AppDriver.waitUntil(() -> list.getRefreshableView().getAdapter().getCount() > 2);
        // rows reads every adapter position, header and footer included, so replies off screen are
        // checked too.
        String screen = rows(list);
        // Each reply carries the prefix of the speaker it answers.
        assertTrue(screen, screen.contains("回复林清：刚到的明前龙井，豆香很足\n") && screen.contains("回复王清和：馆主留一点给我尝尝\n")
                && screen.contains("回复林清：我喝的是碧螺春\n"));

        EditText content = (EditText) detail.findViewById(R.id.et_content);
        int at = threadPosition(list, "我喝的是碧螺春");
        // Tapping a reply makes it the target: the input's hint then names that reply's speaker.
        list.getRefreshableView().performItemClick(row(list, at - 1), at, 0);
        assertEquals("回复 陈一：", content.getHint().toString());
        content.setText("碧螺春也好喝");
        detail.findViewById(R.id.tv_send).performClick();
        AppDriver.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The posted reply appears with its target's prefix, and the input is cleared.
        AppDriver.waitUntil(() -> rows(list).contains("回复陈一：碧螺春也好喝\n"));
        assertEquals("", content.getText().toString());

        back(detail);
        // The first back clears the reply target and keeps the page open; the hint returns to its
        // default.
        assertFalse(detail.isFinishing());
        assertEquals("说点儿什么呗", content.getHint().toString());
        back(detail);
        // With no target left, the second back finishes the page.
        assertTrue(detail.isFinishing());
    }

    /** Job 9: the activity picture opens the event list (LoadActivitys); an event opens its page (type 3). */
    @Test
    public void eventListOpensEvent() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.pass(600);
        // The event picture in the home header opens the event list.
        homeView(main).findViewById(R.id.iv_event).performClick();
        EventListActivity events = AppDriver.next(main, EventListActivity.class);
        AppDriver.settle();
        assertTrue(AppDriver.screen(events), AppDriver.screen(events).contains("活动列表\n春茶品鉴会\n茶艺入门课\n"));
        AppDriver.pass(600);
        ListView lv = ((PullToRefreshListView) events.findViewById(R.id.listview)).getRefreshableView();
        // Position 2 counts the one pull header, so this is the second event listed, the class.
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 0);
        WebViewActivity page = AppDriver.next(events, WebViewActivity.class);
        // Event pages open with type 3 and the event's own HTML page.
        assertEquals(3, page.getIntent().getIntExtra(WebViewActivity.EXTRA_TYPE, -1));
        assertTrue(page.getIntent().getStringExtra(WebViewActivity.EXTRA_URL).endsWith("/TeaServer/files/event_class.html"));
        assertTrue(AppDriver.screen(page).contains("活动详情"));
    }

    /** Rule (jobs 6, 8): CommentListAdapter's reply prefix names a known target, else its raw id, and none without one. */
    @Test
    public void replyPrefix() throws Exception {
        CommentListAdapter adapter = new CommentListAdapter(RuntimeEnvironment.getApplication());
        HashMap<String, String> names = new HashMap<>();
        // Only id "7" has a known name.
        names.put("7", "王清和");
        adapter.setTalkName(names);
        // The talks' target ids are "7" (known), "99" (unknown), "0", "" and null.
        adapter.setList(Arrays.asList(talk("12", "7", "林清"), talk("13", "99", "林清"), talk("14", "0", "林清"), talk("15", "", "林清"),
                talk("16", null, "林清")));
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        String[] shown = new String[5];
        for (int i = 0; i < 5; i++) {
            // Each row is built with a new view through getView, and its content text is read.
            shown[i] = ((TextView) adapter.getView(i, null, parent).findViewById(R.id.tv_content)).getText().toString();
        }
        // A known id gives its name, an unknown one its raw id, and "0", the empty string and null
        // give no prefix.
        assertEquals(Arrays.asList("回复王清和：内容", "回复99：内容", "内容", "内容", "内容"), Arrays.asList(shown));
    }

    /** Rule (job 8): the detail page names reply targets with the thread owner first and the first name seen for an id. */
    @Test
    public void detailSpeakerNames() throws Exception {
        // A detail page for thread "2", with the speaker name passed in the extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra(CommentDetailActivity.EXTRA_TYPE, "4").putExtra(CommentDetailActivity.EXTRA_GOOD_ID, "-1")
                .putExtra(CommentDetailActivity.EXTRA_TALK_ID, "2").putExtra(CommentDetailActivity.EXTRA_SPEAKER_NAME, "陈一");
        // server() sets the host and resets the static state before the page is built, so that its
        // first request reaches the test server.
        AppDriver.server();
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.listview);
        // Waiting for the page's own first reply keeps it from overwriting the list given to
        // refreshView below.
        AppDriver.waitUntil(() -> list.getRefreshableView().getAdapter().getCount() > 2);
        GetTalkListResponse response = new GetTalkListResponse();
        // The thread owner's talk has the name "别名", id 20 appears twice with two names, and 21
        // answers 20.
        response.setList(Arrays.asList(talk("2", "0", "别名"), talk("20", "2", "甲"), talk("20", "2", "乙"), talk("21", "20", "丙")));
        detail.refreshView(response);
        String screen = rows(list);
        // Replies to the owner use the extra's name, not "别名"; replies to 20 use the first name
        // seen, 甲, and never 乙.
        assertTrue(screen, screen.contains("甲\n回复陈一：内容\n") && screen.contains("丙\n回复甲：内容\n") && !screen.contains("回复乙"));
    }

    /** Rule (jobs 1, 2): the home list skips its two header rows, and the toolbar's alpha follows the header's offset. */
    @Test
    public void homeHeaderOffsets() throws Exception {
        MainActivity main = AppDriver.startApp();
        PullToRefreshListView list = homeList(main);
        ListView lv = list.getRefreshableView();
        AppDriver.pass(600);
        for (int p : new int[]{0, 1, 6}) {
            // Positions 0 and 1 are the two header rows and 6 is past the four articles plus two
            // headers, so none of them starts a page.
            lv.performItemClick(lv, p, 0);
            assertNull("position " + p, shadowOf(main).getNextStartedActivity());
        }
        // Position 5 is two headers plus row 3, the fourth article, whose page is content_4.html.
        lv.performItemClick(row(list, 3), 5, 0);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL).endsWith("content_4.html"));

        // logged out the toolbar goes away on a scroll; logged in, a header scrolled less than 300 px leaves it clear
        // (not 150 / half the header), from 300 px on it is opaque (the ratio clamped to 1)
        View header = (View) homeView(main).findViewById(R.id.layout_header).getParent();
        View toolbar = homeView(main).findViewById(R.id.layout_toolbar);
        // Half the header is under 300 px, so the 150 px scroll below tells the fixed 300 px
        // threshold apart from half the header's height.
        assertTrue(header.getHeight() / 2 < 300);
        lv.scrollListBy(150);
        // While logged out, any scroll hides the toolbar.
        assertEquals(View.GONE, toolbar.getVisibility());
        lv.scrollListBy(-150);
        AppDriver.login(main, "13800000001", "123456");
        lv.scrollListBy(150);
        // The header has moved up 150 px, within 2 px, and the toolbar is visible but still clear.
        assertEquals(-150f, header.getY(), 2f);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(0f, toolbar.getAlpha(), 0f);
        lv.scrollListBy(160);
        // The header is now up 310 px in total; 310 / 300 is over 1 and is clamped, so the alpha
        // is exactly 1.
        assertEquals(-310f, header.getY(), 2f);
        assertEquals(1f, toolbar.getAlpha(), 0f);
    }

    // ------------------------------------------------------------------ helpers

    private static View homeView(MainActivity main) {
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the ViewPager's id and the
        // index, so index 0 finds the home tab.
        Object f = page(main, 0);
        assertTrue(f instanceof HomeFragment);
        return ((HomeFragment) f).getView();
    }

    private static PullToRefreshListView homeList(MainActivity main) {
        return (PullToRefreshListView) homeView(main).findViewById(R.id.listview);
    }

    /** The article a home row i shows, as the app parsed it from the server's reply. */
    private static Content item(PullToRefreshListView list, int i) {
        ListView lv = list.getRefreshableView();
        // Adds the header count so that index i matches row(list, i).
        return (Content) lv.getAdapter().getItem(lv.getHeaderViewsCount() + i);
    }

    /** The texts of all rows of a list, visible on screen or not. */
    private static String rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        StringBuilder sb = new StringBuilder();
        // Every adapter position is built through getView, header and footer included.
        for (int p = 0; p < lv.getAdapter().getCount(); p++) {
            sb.append(AppDriver.texts(lv.getAdapter().getView(p, null, lv)));
        }
        return sb.toString();
    }

    /** The list position (pull header counted) of the row whose text contains s. */
    private static int threadPosition(PullToRefreshListView list, String s) {
        ListView lv = list.getRefreshableView();
        // Scans only between the first and last positions, skipping the pull header and the
        // footer.
        for (int p = 1; p < lv.getAdapter().getCount() - 1; p++) {
            if (AppDriver.texts(lv.getAdapter().getView(p, null, lv)).contains(s)) {
                return p;
            }
        }
        // Fails the test when no row contains the text, rather than returning a position.
        throw new AssertionError("no row " + s);
    }

    /** A real PNG file as the picker would return its path. */
    private static String png(String name, int w, int h) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // A gradient: red rises with x, green with y, and blue is fixed at 0x40; e.g. for
                // w 400, x 200 gives red 127.
                image.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | 0x40);
            }
        }
        // The picker lists pictures from the public Pictures folder, so the folder is created
        // before the file is written.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        javax.imageio.ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole reply body from the picture URL the comment row holds.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static Talk talk(String id, String to, String name) {
        // A minimal Talk for the adapter with fixed content "内容" and an empty image list; only its
        // id, its target id and the speaker's name vary.
        Talk t = new Talk();
        t.setTalkId(id);
        t.setToTalkId(to);
        t.setSpeakerName(name);
        t.setContent("内容");
        t.setImgs(new ArrayList<Img>());
        return t;
    }
}
