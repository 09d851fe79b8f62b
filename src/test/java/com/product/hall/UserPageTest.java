/*
 * Tests the user tab of the main screen and the pages and dialogs it opens, mostly against a
 * freshly registered account. loggedInNewAccount registers that account, starts the app, logs in
 * and switches to the user tab, and it stores the main screen in the main field, which every
 * user(main, …) lookup reads. Results are read from toasts, view visibility, started intents and
 * dialogs, and sometimes straight from the server through call("GetUserBase", …). Payment is
 * steered with WXAPIFactory.setPaidForTest, and the hall fee with srv().payHallFeeForTest.
 */
package com.product.hall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.bean.entity.Favorite;
import com.product.hall.ui.MainActivity;
import com.product.hall.ui.WebViewActivity;
import com.product.hall.ui.user.UserCollectionActivity;
import com.product.hall.ui.user.UserJoinActivity;
import com.product.hall.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.product.hall.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user page (profile, avatar, join, share, invite code, collection, feedback, contact), from the app's start
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    /**
     * The main screen under test; loggedInNewAccount sets it, and share and
     * laterMainScreenGetsItsOwnDialogs set it themselves.
     */
    private MainActivity main;

    /** Job 5: user page: GetUserBase shown; 编辑/保存 (修改成功), empty name refused (the placeholder is a hint), a later save with a refused name is no 修改成功, 取消 ends editing. */
    @Test
    public void userPage() throws Exception {
        String phone = loggedInNewAccount();
        // A new account has no name or signature, so the fields are empty and the shown text comes
        // only from the hints.
        assertEquals("", text(user(main, R.id.et_name)));
        assertEquals("您还没设置昵称", ((EditText) user(main, R.id.et_name)).getHint().toString());
        assertEquals("", text(user(main, R.id.et_signature)));
        assertEquals("您还没有签名，请在这里输入", ((EditText) user(main, R.id.et_signature)).getHint().toString());
        // An account without a hall shows the join row and hides the share row.
        assertEquals(View.VISIBLE, user(main, R.id.layout_join).getVisibility());
        assertEquals(View.GONE, user(main, R.id.layout_share).getVisibility());
        assertEquals(View.GONE, user(main, R.id.tv_save).getVisibility());

        tap(user(main, R.id.tv_edit));
        assertEquals(View.VISIBLE, user(main, R.id.tv_save).getVisibility());
        // The name field is empty apart from its hint, so saving is refused.
        tap(user(main, R.id.tv_save));
        assertEquals("昵称不能为空", toast());
        ((EditText) user(main, R.id.et_name)).setText("茶友小周");
        ((EditText) user(main, R.id.et_signature)).setText("爱喝红茶");
        tap(user(main, R.id.tv_save));
        assertEquals("修改成功", toast());
        assertEquals(View.GONE, user(main, R.id.tv_save).getVisibility());
        // Asks the server directly with the stored token, to prove the save reached it and did not
        // only change the screen.
        String base = call("GetUserBase", "{\"token\":\"" + SharedUtil.get(main).getAccountTokenId() + "\"}");
        assertTrue(base, base.contains("\"name\":\"茶友小周\"") && base.contains("\"signinfo\":\"爱喝红茶\""));

        tap(user(main, R.id.tv_edit));
        ((EditText) user(main, R.id.et_name)).setText("  ");
        // The reset clears the 修改成功 shown earlier, so the showedToast checks below cover only this
        // save.
        ShadowToast.reset();
        tap(user(main, R.id.tv_save));
        waitUntil(() -> ShadowToast.showedToast("昵称不能为空"));
        // Waits longer before checking, so a success toast that arrived late would still be
        // caught.
        settle(1000);
        // A name of two spaces counts as empty; the save is refused and editing stays open.
        assertFalse(ShadowToast.showedToast("修改成功"));
        assertEquals(View.VISIBLE, user(main, R.id.tv_save).getVisibility());

        tap(user(main, R.id.tv_edit));
        ((EditText) user(main, R.id.et_name)).setText("别的名字");
        tap(user(main, R.id.tv_cancel));
        assertEquals(View.GONE, user(main, R.id.tv_save).getVisibility());
        assertEquals(View.VISIBLE, user(main, R.id.tv_edit).getVisibility());
        // Cancelling makes the name field not focusable again, so the edited text cannot be typed
        // into.
        assertFalse(user(main, R.id.et_name).isFocusable());
    }

    /** Job 6: avatar: camera or album, compressed, cropped, UpdateHead, the new head shows. */
    @Test
    public void avatar() throws Exception {
        loggedInNewAccount();
        tap(user(main, R.id.iv_avatar));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拍照\n从相册选择\n", texts(choose.getListView()));
        // Item 1 is 从相册选择, which should start an ACTION_PICK request for a result.
        shadowOf(choose).clickOnItem(1);
        settle();
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        Uri photo = Uri.fromFile(new File(main.getCacheDir(), "photo.jpg"));
        // The picked picture is 800 by 800, that is 640000 pixels, well above the size allowed
        // below.
        writePicture(photo, 800, Color.BLUE);
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        settle();

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(crop.intent.getData().getPath(), bounds);
        // The file handed to the crop step must hold at most 40000 pixels; a 200 by 200 picture,
        // for example, is exactly at that limit.
        assertTrue(bounds.outWidth > 0 && bounds.outWidth * bounds.outHeight <= 40000);
        writePicture((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 120, Color.RED);
        // The crop writes to the EXTRA_OUTPUT file, so the result carries no data intent.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "修改头像成功".equals(toast()));
        // The stored head URL must point at the file the server saved for the upload.
        waitUntil(() -> SharedUtil.get(main).getGetUserBaseResponse().getHead().contains("upload_"));
        ImageView head = (ImageView) user(main, R.id.iv_avatar);
        // The avatar counts as updated only when its bitmap is the 120-wide picture written as the
        // crop output.
        waitUntil(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 120);
    }

    /** Job 7: join page: empty ID card; unpaid, 保存 is refused; once paid, 保存 makes the hall shown on home and user pages. */
    @Test
    public void join() throws Exception {
        String phone = loggedInNewAccount();
        tap(user(main, R.id.tv_join));
        UserJoinActivity join = next(main, UserJoinActivity.class);
        TextView save = rightText(join);
        assertEquals("保存", text(save));
        tap(save);
        assertEquals("请输入身份证号", toast());

        tap(join.findViewById(R.id.btn_pay));
        // Paying from the join page sets the WeChat pay type to 1 before the answer page opens.
        assertEquals(1, WXPayEntryActivity.WXPAY_TYPE);
        WXPayEntryActivity wx = next(join, WXPayEntryActivity.class);
        assertEquals("支付已取消", toast());
        assertTrue(wx.isFinishing());

        type(join, R.id.et_id_card, "110101199001011234");
        tap(save);
        // With an ID card entered but no fee paid, saving is refused and the server still reports
        // havehall false.
        assertEquals("请先支付馆主费用", toast());
        assertFalse(join.isFinishing());
        String token = SharedUtil.get(main).getAccountTokenId();
        assertTrue(call("GetUserBase", "{\"token\":\"" + token + "\"}").contains("\"havehall\":\"false\""));

        WXAPIFactory.setPaidForTest(true);
        tap(join.findViewById(R.id.btn_pay));
        next(join, WXPayEntryActivity.class);
        assertEquals("支付成功", toast());
        // The paid WeChat answer alone does not record the fee on the server, so the test records
        // it for this phone.
        srv().payHallFeeForTest(phone);
        tap(save);
        assertEquals("处理成功", toast());
        assertTrue(join.isFinishing());
        settle();
        // After the join, the home list shows the new hall, found by the account's phone number.
        assertTrue(texts(home(main, R.id.listview)), texts(home(main, R.id.listview)).contains(phone));
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        // Pausing and resuming the main screen makes the user page load again, and only then does
        // the share row appear.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        waitUntil(() -> user(main, R.id.layout_share).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, user(main, R.id.layout_join).getVisibility());
    }

    /** Job 8: share: text with invite code, logo and about link to the chooser. */
    @Test
    public void share() throws Exception {
        main = startApp();
        // This account already has a hall, so its user page shows the share row with invite code
        // CHA888.
        AppDriver.login(main, "13800000001", "123456");
        pass(600);
        tap(main.findViewById(R.id.tv_navi_user));
        assertEquals(View.VISIBLE, user(main, R.id.layout_share).getVisibility());
        tap(user(main, R.id.tv_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Three lines: the invite text with its code, the about page URL and the logo URL, both on
        // the server host.
        assertEquals("期待您加入我的馆，我的邀请码是：CHA888\n" + srv().getHost() + "TeaServer/files/about.html\n"
                + srv().getHost() + "TeaServer/files/logo.png", shared);
    }

    /** Job 9: invite code dialog: empty, unknown, then 提交成功. */
    @Test
    public void inviteCodeDialog() throws Exception {
        loggedInNewAccount();
        tap(user(main, R.id.tv_invite_code));
        Dialog invite = dialog();
        tap(invite.findViewById(R.id.tv_submit));
        assertEquals("邀请码不能为空", toast());
        type(invite, R.id.et_invite_code, "NOSUCH");
        tap(invite.findViewById(R.id.tv_submit));
        assertEquals("邀请码不存在", toast());
        // Lower-case cha888 is accepted for the code CHA888.
        type(invite, R.id.et_invite_code, "cha888");
        tap(invite.findViewById(R.id.tv_submit));
        assertEquals("提交成功", toast());
        // A successful submit closes the dialog.
        assertFalse(invite.isShowing());
    }

    /** Job 10: 我的收藏 lists what was collected on home. */
    @Test
    public void myCollection() throws Exception {
        loggedInNewAccount();
        ListView list = ((PullToRefreshListView) home(main, R.id.listview)).getRefreshableView();
        // The first data row sits after the header views, so it is built at index
        // getHeaderViewsCount().
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        String title = text(row.findViewById(R.id.tv_title));
        tap(row.findViewById(R.id.layout_collect));
        assertEquals("收藏成功", toast());
        pass(600);
        tap(user(main, R.id.tv_my_collect));
        UserCollectionActivity page = next(main, UserCollectionActivity.class);
        settle();
        ListView collected = page.findViewById(R.id.listview);
        assertEquals(1, collected.getAdapter().getCount());
        View item = collected.getAdapter().getView(0, null, collected);
        // The collected row shows the same title as on home and the type 茶文章.
        assertEquals(title + "\n类型：茶文章\n", texts(item));
        // the row's view used again for a favourite that lacks title, type and picture shows none of them
        Favorite bare = (Favorite) collected.getAdapter().getItem(0);
        bare.setTitle("");
        bare.setType("");
        bare.setPicture("");
        assertEquals("", texts(collected.getAdapter().getView(0, item, collected)));
    }

    /** Job 11: feedback dialog: contact hidden when logged in, empty refused, 反馈成功. */
    @Test
    public void feedbackDialog() throws Exception {
        loggedInNewAccount();
        tap(user(main, R.id.tv_feedback));
        Dialog feedback = dialog();
        // A logged-in user is not asked for contact details.
        assertEquals(View.GONE, feedback.findViewById(R.id.et_contact).getVisibility());
        tap(feedback.findViewById(R.id.tv_submit));
        assertEquals("反馈内容不能为空", toast());
        type(feedback, R.id.et_content, "希望多些普洱茶的文章");
        tap(feedback.findViewById(R.id.tv_submit));
        assertEquals("反馈成功", toast());
        assertFalse(feedback.isShowing());
    }

    /** Rule: a later main screen's feedback and invite code dialogs are its own, not those of the screen before. */
    @Test
    public void laterMainScreenGetsItsOwnDialogs() throws Exception {
        loggedInNewAccount();
        MainActivity first = main;
        tap(user(first, R.id.tv_feedback));
        // Both dialogs are shown once on the first main screen and then dismissed before a second
        // main screen is opened.
        dialog().dismiss();
        tap(user(first, R.id.tv_invite_code));
        dialog().dismiss();
        Router.openMainActivity(first);
        main = next(first, MainActivity.class);
        settle();
        tap(main.findViewById(R.id.tv_navi_user));
        for (int id : new int[]{R.id.tv_feedback, R.id.tv_invite_code}) {
            tap(user(main, id));
            assertTrue(dialog().isShowing());
            // Each dialog must be built on the new main screen, not left over from the first one.
            assertTrue(((ContextWrapper) dialog().getContext()).getBaseContext() == main);
            dialog().dismiss();
        }
    }

    /** Job 12: 联系我们 opens the about page (WebViewActivity type 1). */
    @Test
    public void contactUs() throws Exception {
        loggedInNewAccount();
        tap(user(main, R.id.tv_contact_us));
        // peek leaves the intent queued, so next() can still start the about page after its extras
        // are checked.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(1, intent.getIntExtra(WebViewActivity.EXTRA_TYPE, -1));
        assertEquals(srv().getHost() + "TeaServer/files/about.html", intent.getStringExtra(WebViewActivity.EXTRA_URL));
        WebViewActivity about = next(main, WebViewActivity.class);
        assertTrue(AppDriver.screen(about).contains("关于我们"));
    }

    // ------------------------------------------------------------------ helpers

    /** A fresh account, the app started, signed in, on the user tab. */
    private String loggedInNewAccount() throws Exception {
        // newAccount comes from AppDriver; every account uses the password 123456.
        String phone = newAccount();
        main = startApp();
        AppDriver.login(main, phone, "123456");
        pass(600);
        tap(main.findViewById(R.id.tv_navi_user));
        return phone;
    }

    /**
     * Writes a square size-by-size picture of one color as a JPEG at quality 90, creating the
     * parent folders first.
     */
    private static void writePicture(Uri uri, int size, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
