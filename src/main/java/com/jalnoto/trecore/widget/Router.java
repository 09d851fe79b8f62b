package com.jalnoto.trecore.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalnoto.trecore.ui.test.DebugActivity;
import com.jalnoto.trecore.ui.test.TempActivity;
import com.jalnoto.trecore.ui.test.TestActivity;
import com.jalnoto.trecore.ui.test.TestChooseImageActivity;
import com.jalnoto.trecore.ui.test.TestWeiboActivity;
import com.jalnoto.trecore.util.ClickUtil;
import com.product.hall.ui.MainActivity;
import com.product.hall.ui.SplashActivity;
import com.product.hall.ui.WebViewActivity;
import com.product.hall.ui.home.CommentCreateActivity;
import com.product.hall.ui.home.CommentDetailActivity;
import com.product.hall.ui.home.CommentListActivity;
import com.product.hall.ui.home.EventListActivity;
import com.product.hall.ui.mall.MallDetailActivity;
import com.product.hall.ui.mall.OrderActivity;
import com.product.hall.ui.mall.PayActivity;
import com.product.hall.ui.user.UserCollectionActivity;
import com.product.hall.ui.user.UserForgetPwdActivity;
import com.product.hall.ui.user.UserJoinActivity;
import com.product.hall.ui.user.UserLoginActivity;
import com.product.hall.ui.user.UserRegisterActivity;

/**
 * 页面路由管理
 */
public class Router {

    private static final String TAG = Router.class.getSimpleName();

    /**
     * Intents are started right after they are built, so the static field only ever holds the most
     * recent Intent and nothing reads it back here.
     * Shared by every open method; calls from two threads would overwrite each other's Intent
     * between build and start, so these methods assume the main thread.
     */
    private static Intent mIntent;
    private static Fragment mFragment;

    /**
     * 调试页面 - DebugActivity
     *
     * @param context context
     */
    public static void openDebugActivity(Context context) {
        // Every open method is gated by ClickUtil.isFastClick(); a call judged too fast is dropped
        // silently, with no Intent built and no return value to tell the caller.
        if (!ClickUtil.isFastClick()) {
            // The Context passed in starts the Activity, so a non-Activity Context here follows
            // the platform rules for starting from outside an Activity.
            mIntent = new Intent(context, DebugActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * 测试页面 - TestActivity
     *
     * @param context context
     */
    public static void openTestActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, TestActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * 测试页面 - TestWeiboActivity
     *
     * @param context context
     */
    public static void openTestWeiboActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, TestWeiboActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * 测试页面 - TestChooseImageActivity
     *
     * @param context context
     */
    public static void openTestChooseImageActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, TestChooseImageActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * 临时页面 - TempActivity
     *
     * @param context context
     */
    public static void openTempActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, TempActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * 闪屏页 - SplashActivity
     *
     * @param context context
     */
    public static void openSplashActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, SplashActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * 主页 - MainActivity
     *
     * @param context context
     */
    public static void openMainActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, MainActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * WEB页 - WebViewActivity
     *
     * @param context 上下文
     * @param type    类型
     * @param url     地址
     */
    public static void openWebViewActivity(Context context, int type, String url) {
        // The fast-click guard runs before the URL fallback, so a dropped call leaves the caller's
        // url untouched.
        if (!ClickUtil.isFastClick()) {
            // A null or empty url becomes the fixed default address, so WebViewActivity always
            // receives a non-empty "extra_url".
            url = !TextUtils.isEmpty(url) ? url : "http://wap.cnblogs.com/blog/";
            mIntent = new Intent(context, WebViewActivity.class);
            // The type goes in as an int extra, unlike the String type used by the comment
            // screens, so the two "extra_type" values must be read with different getters.
            mIntent.putExtra("extra_type", type);
            mIntent.putExtra("extra_url", url);
            context.startActivity(mIntent);
        }
    }

    /**
     * 活动列表 - EventListActivity
     *
     * @param context context
     */
    public static void openEventListActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, EventListActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * 评论列表 - CommentListActivity
     *
     * @param context 上下文
     * @param type    评论类型 文章/商品/活动
     * @param goodID  关联ID
     */
    public static void openCommentListActivity(Context context, String type, String goodID) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, CommentListActivity.class);
            // The type is expected to be one of the Params.COMMENT_TYPE_* strings, for example "3"
            // for an article; any other string is passed through unchecked.
            mIntent.putExtra("extra_type", type);
            // "extra_good_id" is the key shared by the comment list, detail and create screens;
            // keep the three in step if it is renamed.
            mIntent.putExtra("extra_good_id", goodID);
            context.startActivity(mIntent);
        }
    }

    /**
     * 评论详情 - CommentDetailActivity
     *
     * @param context     上下文
     * @param type        评论类型 文章/商品/活动
     * @param goodID      关联ID
     * @param talkID      说说ID
     * @param speakerName 发言人名称
     */
    public static void openCommentDetailActivity(Context context, String type, String goodID, String talkID, String speakerName) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, CommentDetailActivity.class);
            // The detail and create screens take the same type, good ID and talk ID keys, so a
            // detail page can forward its values to the create page unchanged.
            mIntent.putExtra("extra_type", type);
            mIntent.putExtra("extra_good_id", goodID);
            mIntent.putExtra("extra_talk_id", talkID);
            mIntent.putExtra("extra_speaker_name", speakerName);
            context.startActivity(mIntent);
        }
    }

    /**
     * 评论添加 - CommentCreateActivity
     *
     * @param context 上下文
     * @param type    评论类型 文章/商品/活动
     * @param goodID  关联ID
     * @param talkID  说说ID
     */
    public static void openCommentCreateActivity(Context context, String type, String goodID, String talkID) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, CommentCreateActivity.class);
            mIntent.putExtra("extra_type", type);
            mIntent.putExtra("extra_good_id", goodID);
            mIntent.putExtra("extra_talk_id", talkID);
            context.startActivity(mIntent);
        }
    }

    /**
     * 商城详情 - MallDetailActivity
     *
     * @param context context
     * @param id      id
     * @param title   title
     * @param desc    desc
     * @param img     img
     * @param url     url
     * @param price   price
     * @param count   count
     */
    public static void openMallDetailActivity(Context context, String id, String title, String desc, String img, String url, String price, String count) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, MallDetailActivity.class);
            // Price and count travel as Strings, not numbers, so no parsing or range checking
            // happens before the target screen.
            mIntent.putExtra("extra_id", id);
            mIntent.putExtra("extra_title", title);
            mIntent.putExtra("extra_desc", desc);
            mIntent.putExtra("extra_img", img);
            mIntent.putExtra("extra_url", url);
            mIntent.putExtra("extra_price", price);
            mIntent.putExtra("extra_count", count);
            context.startActivity(mIntent);
        }
    }

    /**
     * 商城下单 - OrderActivity
     *
     * @param context context
     * @param id      id
     * @param title   title
     * @param img     img
     * @param url     url
     * @param price   price
     * @param count   count
     */
    public static void openOrderActivity(Context context, String id, String title, String img, String url, String price, String count) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, OrderActivity.class);
            // The order screen takes the same keys as the detail screen except "extra_desc", so a
            // detail page can forward its own values.
            mIntent.putExtra("extra_id", id);
            mIntent.putExtra("extra_title", title);
            mIntent.putExtra("extra_img", img);
            mIntent.putExtra("extra_url", url);
            mIntent.putExtra("extra_price", price);
            mIntent.putExtra("extra_count", count);
            context.startActivity(mIntent);
        }
    }

    /**
     * 商品支付 - PayActivity
     *
     * @param context  context
     * @param id       id
     * @param title    title
     * @param img      img
     * @param url      url
     * @param price    price
     * @param count    count
     * @param countBuy countBuy
     * @param orderId  orderId
     */
    public static void openPayActivity(Context context, String id, String title, String img, String url, String price, String count, String countBuy, String orderId) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, PayActivity.class);
            // The pay screen adds "extra_count_buy" and "extra_order_id" to the order keys; count
            // and countBuy are separate extras and are not compared here.
            mIntent.putExtra("extra_id", id);
            mIntent.putExtra("extra_title", title);
            mIntent.putExtra("extra_img", img);
            mIntent.putExtra("extra_url", url);
            mIntent.putExtra("extra_price", price);
            mIntent.putExtra("extra_count", count);
            mIntent.putExtra("extra_count_buy", countBuy);
            mIntent.putExtra("extra_order_id", orderId);
            context.startActivity(mIntent);
        }
    }

    /**
     * 账户登陆 - UserLoginActivity
     *
     * @param context context
     */
    public static void openUserLoginActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, UserLoginActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * 账户注册 - UserRegisterActivity
     *
     * @param context context
     */
    public static void openUserRegisterActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, UserRegisterActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * 账户忘记密码 - UserForgetPwdActivity
     *
     * @param context context
     */
    public static void openUserForgetPwdActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, UserForgetPwdActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * 用户信息 - UserJoinActivity
     *
     * @param context context
     */
    public static void openUserJoinActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, UserJoinActivity.class);
            context.startActivity(mIntent);
        }
    }

    /**
     * 用户收藏 - UserCollectionActivity
     *
     * @param context context
     */
    public static void openUserCollectionActivity(Context context) {
        if (!ClickUtil.isFastClick()) {
            mIntent = new Intent(context, UserCollectionActivity.class);
            context.startActivity(mIntent);
        }
    }
}
