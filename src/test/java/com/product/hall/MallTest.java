/*
 * Drives the mall flow end to end through AppDriver: the mall tab's list, the product page, the
 * order page, the pay page and the WeChat answer page. Most tests start the app, wait for the mall
 * rows, and then click real views, reading results from view text, toasts and the intents the
 * activities start. Helpers chain into one path: orderPage logs in and opens an order for a row,
 * submit fills and saves it and returns the pay page, and wechatAnswer returns the page the PayReq
 * answer is delivered to. orderPage stores the main screen and its list in mMain and mList, and
 * payChoice reuses them after payPage.
 */
package com.product.hall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.net.RequestAdapter;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.ui.MainActivity;
import com.product.hall.ui.home.CommentListActivity;
import com.product.hall.ui.mall.MallDetailActivity;
import com.product.hall.ui.mall.MallFragment;
import com.product.hall.ui.mall.OrderActivity;
import com.product.hall.ui.mall.PayActivity;
import com.product.hall.ui.user.UserLoginActivity;
import com.product.hall.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.product.hall.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall tab, the product page, the order page and the pay page, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /** Job 1: LoadProducts fills the ad header and the rows; a pull-down loads them again in place of the old ones. */
    @Test
    public void mallTabShowsAdAndProductsAndPullDownReloads() throws Exception {
        MainActivity main = AppDriver.startApp();
        // mallList waits until the rows exist, so the row and count checks below never see an
        // empty list.
        final ListView list = mallList(main);
        View header = list.findViewById(R.id.layout_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        // Waits until the ad picture becomes 160 wide, which shows the downloaded image replaced
        // the placeholder.
        assertPicture((ImageView) header.findViewById(R.id.iv_ad), 160);
        assertEquals(3, rowCount(list));
        View row = row(list, 0);
        // texts() puts a newline after each text, so a row reads name, price, stock line, then 购买.
        String text = AppDriver.texts(row);
        assertTrue(text, text.startsWith("明前龙井\n售价：268.00\n剩余："));
        // The stock changes as other tests buy, so only its shape is checked: 剩余： then digits at
        // the end, just before 购买.
        assertTrue(text, text.matches("(?s).*剩余：\\d+\n购买\n"));
        assertPicture((ImageView) row.findViewById(R.id.iv_img), 80);
        assertTrue(AppDriver.texts(row(list, 1)).startsWith("正山小种\n售价：128.00\n"));
        assertTrue(AppDriver.texts(row(list, 2)).startsWith("紫砂茶具套装\n售价：399.00\n"));

        final PullToRefreshListView pull = pullView(main);
        pullDown(pull);
        // The refresh state is checked at once, before waiting, to prove the pull really started a
        // reload.
        assertTrue(pull.isRefreshing());
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pull.isRefreshing();
            }
        });
        // Still three rows after the reload means the old rows were replaced, not appended to.
        assertEquals(3, rowCount(list));
        assertTrue(AppDriver.texts(row(list, 0)).startsWith("明前龙井\n售价：268.00\n剩余："));
    }

    /** Job 2: a row opens its product page (web page, price, stock); 分享 hands it to the share chooser; 评论 opens its comments. */
    @Test
    public void rowOpensProductPageThatSharesAndOpensComments() throws Exception {
        MainActivity main = AppDriver.startApp();
        ListView list = mallList(main);
        // The stock text is read from the row before opening the page, so the product page can be
        // checked for the same text.
        String stock = ((TextView) row(list, 1).findViewById(R.id.tv_count)).getText().toString();
        MallDetailActivity detail = openDetail(main, list, 1);
        String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        // Row 1 is product 2, so its page URL is on the server host and ends in product_2.html.
        assertTrue(page, page.startsWith(RequestAdapter.SERVER_HOST) && page.endsWith("/product_2.html"));
        String screen = AppDriver.screen(detail);
        assertTrue(screen, screen.contains("售价：128.00\n" + stock + "\n分享\n评论\n购买\n"));

        detail.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("正山小种", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the description, the page URL from the web view, and then the picture
        // URL on its own line.
        assertTrue(shared, shared.startsWith("桐木关正山小种红茶，200克罐装\n" + page + "\n"));
        assertTrue(shared, shared.endsWith("/product_2.png"));

        AppDriver.pass(600);
        detail.findViewById(R.id.btn_comment).performClick();
        CommentListActivity comments = AppDriver.next(detail, CommentListActivity.class);
        // The comments page gets type "1" and the product id "2" of row 1 as string extras.
        assertEquals("1", comments.getIntent().getStringExtra("extra_type"));
        assertEquals("2", comments.getIntent().getStringExtra("extra_good_id"));
    }

    /** Job 2: 购买 on the product page and on a row asks a logged-out user to log in, else opens the order page. */
    @Test
    public void buyAsksToLogInThenOpensOrderPage() throws Exception {
        MainActivity main = AppDriver.startApp();
        ListView list = mallList(main);
        MallDetailActivity detail = openDetail(main, list, 0);
        AppDriver.pass(600);
        // Not logged in yet, so 购买 on the product page goes to the login page.
        detail.findViewById(R.id.btn_buy).performClick();
        AppDriver.next(detail, UserLoginActivity.class);
        AppDriver.pass(600);
        // The row's 购买 gives the same result, started from the main screen.
        row(list, 1).findViewById(R.id.tv_buy).performClick();
        AppDriver.next(main, UserLoginActivity.class);

        AppDriver.login(main, "13800000002", "123456");
        AppDriver.pass(600);
        // The same product page, clicked again after logging in, now opens the order page, so
        // login is checked at click time.
        detail.findViewById(R.id.btn_buy).performClick();
        OrderActivity order = AppDriver.next(detail, OrderActivity.class);
        // One 明前龙井 at 268.00: 268.00x1=268.0.
        assertTrue(AppDriver.screen(order).contains("明前龙井\n金额：268.00x1=268.0\n"));
        AppDriver.pass(600);
        row(list, 1).findViewById(R.id.tv_buy).performClick();
        order = AppDriver.next(main, OrderActivity.class);
        assertTrue(AppDriver.screen(order).contains("购买信息"));
        assertTrue(AppDriver.screen(order).contains("正山小种\n金额：128.00x1=128.0\n"));
    }

    /** Job 3: the quantity goes up and down but not below 1, and the amount follows it. */
    @Test
    public void orderQuantityAndAmount() throws Exception {
        OrderActivity order = orderPage(0);
        TextView count = (TextView) order.findViewById(R.id.tv_count);
        TextView amount = (TextView) order.findViewById(R.id.tv_price);
        assertEquals("1", count.getText().toString());
        // At quantity 1, subtracting is refused with a toast and the count and amount stay the
        // same.
        order.findViewById(R.id.iv_subtract).performClick();
        assertEquals("数量不能小于1", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count.getText().toString());
        assertEquals("金额：268.00x1=268.0", amount.getText().toString());
        for (int i = 0; i < 3; i++) {
            order.findViewById(R.id.iv_add).performClick();
        }
        assertEquals("4", count.getText().toString());
        // Three adds take 1 to 4, and 268 x 4 = 1072.0.
        assertEquals("金额：268.00x4=1072.0", amount.getText().toString());
        order.findViewById(R.id.iv_subtract).performClick();
        assertEquals("3", count.getText().toString());
        // One subtract takes 4 to 3, and 268 x 3 = 804.0.
        assertEquals("金额：268.00x3=804.0", amount.getText().toString());
    }

    /** Job 3: name, phone, phone format and address are checked in that order, each with its toast, and nothing is sent. */
    @Test
    public void orderChecksReceiverInOrder() throws Exception {
        OrderActivity order = orderPage(0);
        // Each step fills only the fields before the one that fails. 12800000002 fails the format
        // check because its second digit is 2, while 13800000002 passes.
        String[][] steps = {
                {"", "", "", "请输入收货人姓名"},
                {"林清", "", "", "请输入收货人手机号"},
                {"林清", "12800000002", "", "手机号格式不正确"},
                {"林清", "13800000002", "", "请输入收货地址"},
        };
        for (String[] step : steps) {
            fill(order, step[0], step[1], step[2]);
            order.findViewById(R.id.btn_save).performClick();
            AppDriver.settle();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // After all four refusals no activity was started and the order page is still open.
        assertNull(shadowOf(order).getNextStartedActivity());
        assertFalse(order.isFinishing());
    }

    /** Job 3: Submit saves the order and opens the pay page with its id; the stock goes down; the address comes back next time. */
    @Test
    public void submitSavesOrderAndOpensPayPage() throws Exception {
        MainActivity main = AppDriver.startApp();
        ListView list = mallList(main);
        // The stock is read before buying, so it can be compared after a reload.
        int stock = stock(list, 1);
        AppDriver.login(main, "13800000002", "123456");
        AppDriver.pass(600);
        row(list, 1).findViewById(R.id.tv_buy).performClick();
        OrderActivity order = AppDriver.next(main, OrderActivity.class);
        // One add makes the quantity 2, so the pay page shows 128 x 2 = 256.0, and the stock drops
        // by 2.
        order.findViewById(R.id.iv_add).performClick();
        PayActivity pay = submit(order, "林清", "13800000002", "杭州市西湖区龙井路1号");
        assertEquals("订单保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        assertTrue(pay.getIntent().getStringExtra("extra_order_id").matches("\\d+"));
        // The quantity reaches the pay page as the string extra "2".
        assertEquals("2", pay.getIntent().getStringExtra("extra_count_buy"));
        assertTrue(AppDriver.screen(pay).contains("正山小种\n金额：128.00x2=256.0\n"));

        final PullToRefreshListView pull = pullView(main);
        // The list keeps showing old stock until it reloads, so it is pulled down before reading
        // it again.
        pullDown(pull);
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pull.isRefreshing();
            }
        });
        assertEquals(stock - 2, stock(list, 1));

        AppDriver.pass(600);
        // Row 0 is a different product, yet the new order page is filled with the receiver saved
        // by the last order.
        row(list, 0).findViewById(R.id.tv_buy).performClick();
        OrderActivity again = AppDriver.next(main, OrderActivity.class);
        assertEquals("林清", text(again, R.id.et_receiver_name));
        assertEquals("13800000002", text(again, R.id.et_receiver_phone));
        assertEquals("杭州市西湖区龙井路1号", text(again, R.id.et_receiver_address));
    }

    /** Job 3: a quantity over the stock gets the server's message and no pay page. */
    @Test
    public void quantityOverStockGetsServerMessage() throws Exception {
        MainActivity main = AppDriver.startApp();
        ListView list = mallList(main);
        // This test uses its own account and row 2 (the tea set) and reads that row's current
        // stock.
        int stock = stock(list, 2);
        AppDriver.login(main, "13800000003", "123456");
        AppDriver.pass(600);
        row(list, 2).findViewById(R.id.tv_buy).performClick();
        OrderActivity order = AppDriver.next(main, OrderActivity.class);
        // Starting at 1, stock adds make the quantity stock + 1. With a stock of 5, for example,
        // the quantity is 6, one more than the server holds.
        for (int i = 0; i < stock; i++) {
            order.findViewById(R.id.iv_add).performClick();
        }
        fill(order, "陈一", "15800000003", "苏州市姑苏区1号");
        AppDriver.pass(600);
        order.findViewById(R.id.btn_save).performClick();
        // The refusal comes from the server's reply, so the test waits for the toast instead of
        // reading it at once.
        waitToast("库存不足");
        assertNull(shadowOf(order).getNextStartedActivity());
        assertFalse(order.isFinishing());
    }

    /** Job 4: the pay page opens with WeChat chosen; Alipay only says it is being developed. */
    @Test
    public void payPageChoosesWechatFirstAndAlipayOnlyToasts() throws Exception {
        PayActivity pay = payPage();
        assertTrue(pay.findViewById(R.id.iv_check_wechat).isSelected());
        assertFalse(pay.findViewById(R.id.iv_check_alipay).isSelected());
        // Choosing Alipay and paying only shows a toast and starts nothing.
        pay.findViewById(R.id.iv_check_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AppDriver.settle();
        assertEquals("正在开发中...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** Job 4: WeChat sends payQQ and the PayReq; unpaid leaves the pay page open, paid closes it. */
    @Test
    public void wechatPayUnpaidStaysThenPaidCloses() throws Exception {
        PayActivity pay = payPage();
        pay.findViewById(R.id.btn_pay).performClick();
        // The WeChat route toasts first, then waits for the answer page.
        assertEquals("微信支付中...", ShadowToast.getTextOfLatestToast());
        // Until setPaidForTest(true) is called below, this test expects the answer to be a cancel.
        WXPayEntryActivity entry = wechatAnswer(pay);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // A cancelled payment finishes only the answer page; the pay page stays so the user can
        // pay again.
        assertFalse(pay.isFinishing());

        WXAPIFactory.setPaidForTest(true);
        pay.findViewById(R.id.btn_pay).performClick();
        entry = wechatAnswer(pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // A paid answer finishes the answer page and the pay page as well.
        assertTrue(pay.isFinishing());
    }

    /** Rule: OrderActivity.isMobileNO takes 1, one of 3 to 9, then nine digits, and nothing else. */
    @Test
    public void mobileNumberForm() {
        for (String ok : new String[]{"13800000001", "14712345678", "15012345678", "16612345678", "17712345678", "18999999999", "19912345678"}) {
            assertTrue(ok, OrderActivity.isMobileNO(ok));
        }
        // Each bad case breaks one part of the rule: 12800000001 has a second digit of 2;
        // 10012345678 has a second digit of 0; 23800000001 starts with 2; the next two are ten and
        // twelve digits long; the others hold a letter, a space, a plus sign or dashes. null and
        // "" are also refused.
        for (String bad : new String[]{null, "", "12800000001", "10012345678", "23800000001",
                "1380000000", "138000000012", "1380000000a", " 13800000001", "+8613800000001", "138-0000-0001"}) {
            assertFalse(bad, OrderActivity.isMobileNO(bad));
        }
    }

    /** Rule: the amount reads 金额：price x count = total on the order page and on the pay page alike; without a price the count still changes. */
    @Test
    public void amountText() throws Exception {
        MainActivity main = AppDriver.startApp();
        AppDriver.pass(600);
        // The fifth argument is the price that shows up in the amount; the order page is opened
        // straight through Router, not from a list row.
        Router.openOrderActivity(main, "9", "茶", "", "", "12.5", "9");
        OrderActivity order = AppDriver.next(main, OrderActivity.class);
        assertEquals("金额：12.5x1=12.5", text(order, R.id.tv_price));
        order.findViewById(R.id.iv_add).performClick();
        order.findViewById(R.id.iv_add).performClick();
        // Two adds take 1 to 3, and 12.5 x 3 = 37.5.
        assertEquals("金额：12.5x3=37.5", text(order, R.id.tv_price));
        AppDriver.pass(600);
        // The same order but with an empty price string.
        Router.openOrderActivity(main, "9", "茶", "", "", "", "9");
        OrderActivity noPrice = AppDriver.next(main, OrderActivity.class);
        noPrice.findViewById(R.id.iv_add).performClick();
        noPrice.findViewById(R.id.iv_subtract).performClick();
        noPrice.findViewById(R.id.iv_add).performClick();
        // Add, subtract, add takes 1 to 2, then 1, then 2, so the count still works when there is
        // no price to multiply.
        assertEquals("2", text(noPrice, R.id.tv_count));
        AppDriver.pass(600);
        Router.openPayActivity(main, "9", "茶", "", "", "9.9", "9", "2", "1");
        PayActivity pay = AppDriver.next(main, PayActivity.class);
        // The pay page builds the same text from its price "9.9" and count "2": 9.9 x 2 = 19.8.
        assertEquals("金额：9.9x2=19.8", text(pay, R.id.tv_price));
    }

    /** Rule: the two checks are exclusive, pay uses the last one chosen, and the next pay page starts with WeChat again. */
    @Test
    public void payChoice() throws Exception {
        PayActivity pay = payPage();
        View alipay = pay.findViewById(R.id.iv_check_alipay);
        View wechat = pay.findViewById(R.id.iv_check_wechat);
        alipay.performClick();
        assertTrue(alipay.isSelected());
        assertFalse(wechat.isSelected());
        wechat.performClick();
        assertFalse(alipay.isSelected());
        assertTrue(wechat.isSelected());
        pay.findViewById(R.id.btn_pay).performClick();
        // An unpaid WeChat answer leaves this pay page open, so the choice can be changed again on
        // the same page.
        wechatAnswer(pay);
        alipay.performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AppDriver.settle();
        assertEquals("正在开发中...", ShadowToast.getTextOfLatestToast());
        // After paying once with WeChat, choosing Alipay again still leads only to the toast.
        assertNull(shadowOf(pay).getNextStartedActivity());

        AppDriver.pass(600);
        // mList and mMain were set by orderPage, which payPage called, so the second order comes
        // from the same main screen.
        row(mList, 0).findViewById(R.id.tv_buy).performClick();
        PayActivity second = submit(AppDriver.next(mMain, OrderActivity.class), "林清", "13800000002", "杭州市西湖区龙井路1号");
        // A new pay page starts with WeChat selected again, even though Alipay was chosen on the
        // last one.
        assertTrue(second.findViewById(R.id.iv_check_wechat).isSelected());
        assertFalse(second.findViewById(R.id.iv_check_alipay).isSelected());
        second.findViewById(R.id.btn_pay).performClick();
        assertEquals("微信支付中...", ShadowToast.getTextOfLatestToast());
        wechatAnswer(second);
    }

    // ---- helpers ----

    private static PullToRefreshListView pullView(MainActivity main) {
        // The mall is page 1 of the main screen; its pull-to-refresh list is found in the
        // fragment's own view.
        return (PullToRefreshListView) ((MallFragment) page(main, 1)).getView().findViewById(R.id.listview);
    }

    /** Taps the mall tab and waits for its rows. */
    private static ListView mallList(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_navi_mall).performClick();
        PullToRefreshListView pull = pullView(main);
        waitForRows(pull);
        AppDriver.settle();
        return pull.getRefreshableView();
    }

    /**
     * Reads the number after the 剩余： prefix; for "剩余：12" the prefix is three characters, leaving
     * "12" for parseInt.
     */
    private static int stock(ListView list, int i) {
        String text = ((TextView) row(list, i).findViewById(R.id.tv_count)).getText().toString();
        return Integer.parseInt(text.substring("剩余：".length()));
    }

    private static MallDetailActivity openDetail(MainActivity main, ListView list, int i) {
        AppDriver.pass(600);
        // Header views count as item positions. With one header, row i = 1 is clicked at position
        // 2, and its item id is taken from the adapter at that position.
        int position = list.getHeaderViewsCount() + i;
        list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
        return AppDriver.next(main, MallDetailActivity.class);
    }

    /**
     * Set by orderPage, and read again by payChoice to order from the same list a second time.
     */
    private MainActivity mMain;
    private ListView mList;

    /** A logged-in user's order page for row i. */
    private OrderActivity orderPage(int i) throws Exception {
        mMain = AppDriver.startApp();
        mList = mallList(mMain);
        AppDriver.login(mMain, "13800000002", "123456");
        AppDriver.pass(600);
        row(mList, i).findViewById(R.id.tv_buy).performClick();
        return AppDriver.next(mMain, OrderActivity.class);
    }

    /** The pay page of a new order of one 明前龙井. */
    private PayActivity payPage() throws Exception {
        // Row 0 with the default quantity of 1, so the order is one 明前龙井.
        return submit(orderPage(0), "林清", "13800000002", "杭州市西湖区龙井路1号");
    }

    private static PayActivity submit(final OrderActivity order, String name, String phone, String address) throws Exception {
        fill(order, name, phone, address);
        AppDriver.pass(600);
        order.findViewById(R.id.btn_save).performClick();
        // Saving finishes the order page only after the server accepts the order, so that is the
        // signal that the pay page was started.
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.isFinishing();
            }
        });
        return AppDriver.next(order, PayActivity.class);
    }

    /** Waits for the stand-in's answer to the PayReq and shows the page it is delivered to. */
    private static WXPayEntryActivity wechatAnswer(final Activity pay) throws Exception {
        // A one-element array lets the anonymous Callable store a result in a local variable.
        final Intent[] started = new Intent[1];
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek does not take the intent off the queue, so AppDriver.next below can still
                // start it.
                started[0] = shadowOf(pay).peekNextStartedActivity();
                return started[0] != null;
            }
        });
        return AppDriver.next(pay, WXPayEntryActivity.class);
    }

    private static void fill(Activity order, String name, String phone, String address) {
        type(order, R.id.et_receiver_name, name);
        type(order, R.id.et_receiver_phone, phone);
        type(order, R.id.et_receiver_address, address);
    }

    /**
     * Polls the latest toast, for messages that arrive after an asynchronous server reply.
     */
    private static void waitToast(final String text) throws Exception {
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the picture from the server (width px wide) replaces the placeholder. */
    private static void assertPicture(final ImageView view, final int width) throws Exception {
        AppDriver.waitUntil(() -> AppDriver.width(view) == width);
    }
}
