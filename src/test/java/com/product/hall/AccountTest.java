/*
 * Drives the app under Robolectric to check the account flows end to end: each test starts the app
 * or its splash screen with the AppDriver helpers, types and taps in dialogs and pages, then
 * checks the toast shown and whether UserUtil reports a login. Check codes are read back through
 * srv().sentCode rather than guessed. The tests rely on newAccount returning a phone that is
 * already registered and on freshPhone returning one that is not. The main field holds the screen
 * under test, and the helpers at the bottom read it.
 */
package com.product.hall;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.*;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnoto.trecore.util.MD5Util;
import com.jalnoto.trecore.util.SharedUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.dialog.ForgetPwdDialog;
import com.jalnoto.trecore.widget.dialog.LoginDialog;
import com.jalnoto.trecore.widget.dialog.RegisterDialog;
import com.product.hall.ui.MainActivity;
import com.product.hall.ui.user.UserForgetPwdActivity;
import com.product.hall.ui.user.UserLoginActivity;
import com.product.hall.ui.user.UserRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

import static com.product.hall.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts (login dialog, register, password reset, the login page) and the login rules, from the app's start
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit makes a new instance for each test, so this starts null every time; each test, or
     * openLoginPageFromMall, must set it before tapUserTabLoggedOut reads it.
     */
    private MainActivity main;

    /** Job 1: login dialog: checks, refusal, 登录成功 (token, home reload, user tab); closed, the event bus lets it go. */
    @Test
    public void loginDialog() throws Exception {
        main = startApp();
        // Before login the home page shows its title login entry; after 登录成功 the same view must be
        // GONE.
        assertEquals(View.VISIBLE, home(main, R.id.layout_title_login).getVisibility());
        Dialog login = tapUserTabLoggedOut();
        // Empty phone first, then a phone with no password, then a wrong password: each refusal
        // has its own toast, and after the last one no login may be stored.
        type(login, R.id.et_phone, "");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_phone, "13800000002");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", toast());
        type(login, R.id.et_password, "000000");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("手机号或密码错误", toast());
        assertFalse(UserUtil.checkLoginStatus(main));

        type(login, R.id.et_password, "123456");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("登录成功", toast());
        assertFalse(login.isShowing());
        // LoginDialog keeps its instance in the private static field mIntance; reflection reads it
        // so the test can check that it left the EventBus, and renaming that field makes this test
        // fail with NoSuchFieldException.
        Field opened = LoginDialog.class.getDeclaredField("mIntance");
        opened.setAccessible(true);
        assertFalse(EventBus.getDefault().isRegistered(opened.get(null)));
        // A non-empty stored token shows that SharedUtil saved the login.
        assertFalse(SharedUtil.get(main).getAccountTokenId().isEmpty());
        assertEquals(View.GONE, home(main, R.id.layout_title_login).getVisibility());
        pass(600);
        // Once logged in, the user tab switches the view pager to index 2 instead of opening the
        // login dialog, and the name field shows the account's nickname.
        tap(main.findViewById(R.id.tv_navi_user));
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("林清", text(user(main, R.id.et_name)));
    }

    /** Job 1: the invite code kept at first start goes out with the new login: after a pull-down the home shows that hall. */
    @Test
    public void firstStartInviteCodeJoinsAtLogin() throws Exception {
        server();
        // The hall owner: an account that signs in, has the hall fee paid on the server side,
        // creates a hall, and then supplies its invite code.
        String master = newAccount();
        // The password goes as MD5Util.md5 of the typed text, the same hashed form the request
        // beans carry.
        String token = JsonParser.parseString(call("SignIn", "{\"phoneNumber\":\"" + master + "\",\"password\":\""
                + MD5Util.md5("123456") + "\"}")).getAsJsonObject().get("token").getAsString();
        srv().payHallFeeForTest(master);
        call("CreateHall", "{\"token\":\"" + token + "\",\"idCard\":\"110101199001011234\"}");
        String code = JsonParser.parseString(call("GetUserBase", "{\"token\":\"" + token + "\"}")).getAsJsonObject()
                .get("inviteCode").getAsString();

        // A fresh launch from the splash screen; after two seconds it shows the invite-code
        // dialog, and the code entered there is kept until a login sends it.
        Activity splash = launch();
        pass(2000);
        type(dialog(), R.id.et_invite_code, code);
        tap(dialog().findViewById(R.id.tv_submit));
        main = next(splash, MainActivity.class);
        // Logs in a different new account rather than the owner, so the owner's name on the home
        // list can only come from the kept invite code.
        login(main, newAccount(), "123456");
        PullToRefreshListView list = (PullToRefreshListView) home(main, R.id.listview);
        refresh(list);
        // The list's texts are the failure message, so a miss prints what the home list did show.
        assertTrue(texts(list), texts(list).contains(master));
    }

    /** Job 2: register dialog: code and 60 s countdown, wrong code refused, right one logs in. */
    @Test
    public void registerDialog() throws Exception {
        main = startApp();
        Dialog login = tapUserTabLoggedOut();
        tap(login.findViewById(R.id.btn_register));
        Dialog register = dialog();
        assertTrue(register instanceof RegisterDialog && register.isShowing());
        String phone = freshPhone();
        type(register, R.id.et_phone, phone);
        TextView getCode = register.findViewById(R.id.tv_get_verify_code);
        tap(getCode);
        assertEquals("验证码已发送", toast());
        String code = srv().sentCode(phone);
        assertNotNull(code);
        // One second after sending, the label reads 59秒后获取 and the button is disabled; after 60
        // more seconds the label is back, so the countdown runs 60 seconds.
        pass(1000);
        assertEquals("59秒后获取", text(getCode));
        assertFalse(getCode.isEnabled());
        pass(60000);
        assertEquals("获取验证码", text(getCode));

        // Picks a code that cannot match: if the sent code were 000000 it types 111111, otherwise
        // 000000.
        type(register, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_password, "123456");
        // The optional invitation field is filled in, so registration is checked with it set.
        type(register, R.id.et_invite_code, "CHA888");
        tap(register.findViewById(R.id.btn_register));
        assertEquals("验证码错误", toast());
        assertFalse(UserUtil.checkLoginStatus(main));
        type(register, R.id.et_verify_code, code);
        tap(register.findViewById(R.id.btn_register));
        assertEquals("注册成功", toast());
        // Registering closes the login dialog beneath it and logs the user in with no separate
        // sign-in step.
        assertFalse(login.isShowing());
        assertTrue(UserUtil.checkLoginStatus(main));
    }

    /** Job 3: forgot-password dialog: code, equal passwords, reset, the new password logs in. */
    @Test
    public void forgetPasswordDialog() throws Exception {
        // The account exists before the app starts, so the reset runs against a registered number.
        String phone = newAccount();
        main = startApp();
        Dialog login = tapUserTabLoggedOut();
        tap(login.findViewById(R.id.tv_forget_pwd));
        Dialog forget = dialog();
        assertTrue(forget instanceof ForgetPwdDialog && forget.isShowing());
        type(forget, R.id.et_phone, phone);
        tap(forget.findViewById(R.id.tv_get_verify_code));
        assertEquals("验证码已发送", toast());
        type(forget, R.id.et_verify_code, srv().sentCode(phone));
        type(forget, R.id.et_password, "654321");
        // A mismatched confirm field, 654321 against 654320, must be refused with its own toast.
        type(forget, R.id.et_password_again, "654320");
        tap(forget.findViewById(R.id.btn_change_pwd));
        assertEquals("两次输入的密码不一样", toast());
        type(forget, R.id.et_password_again, "654321");
        tap(forget.findViewById(R.id.btn_change_pwd));
        assertEquals("密码已修改，请重新登陆", toast());
        assertFalse(forget.isShowing());

        // The login dialog is still open under the closed reset dialog, so the new password is
        // tried there directly.
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "654321");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("登录成功", toast());
        assertTrue(UserUtil.checkLoginStatus(main));
    }

    /** Job 4: login page (from the mall's 购买): third-party refusals, 忘记密码 resets, signing in closes it. */
    @Test
    public void loginPage() throws Exception {
        String phone = newAccount();
        UserLoginActivity page = openLoginPageFromMall();
        // Each third-party icon must show a loading dialog at once and, after settle, hide it
        // again with the same refusal toast.
        for (int id : new int[]{R.id.iv_login_weibo, R.id.iv_login_wechat, R.id.iv_login_qq}) {
            page.findViewById(id).performClick();
            Dialog loading = dialog();
            assertTrue(loading.isShowing());
            settle();
            assertEquals("第三方登录暂不可用", toast());
            assertFalse(loading.isShowing());
        }

        pass(600);
        tap(page.findViewById(R.id.tv_forget_pwd));
        // Unlike the dialog, the reset page has no confirm-password field, and its submit closes
        // the page.
        UserForgetPwdActivity forget = next(page, UserForgetPwdActivity.class);
        type(forget, R.id.et_phone, phone);
        tap(forget.findViewById(R.id.tv_get_verify_code));
        assertEquals("验证码已发送", toast());
        type(forget, R.id.et_verify_code, srv().sentCode(phone));
        type(forget, R.id.et_password, "654321");
        tap(forget.findViewById(R.id.btn_submit));
        assertEquals("密码已修改，请重新登陆", toast());
        assertTrue(forget.isFinishing());

        type(page, R.id.et_phone, phone);
        type(page, R.id.et_password, "654321");
        tap(page.findViewById(R.id.btn_submit));
        assertEquals("登录成功", toast());
        assertTrue(page.isFinishing());
        // main here is the screen that openLoginPageFromMall set.
        assertTrue(UserUtil.checkLoginStatus(main));
    }

    /** Job 4: login page's 注册: code, register, logged in, both pages close. */
    @Test
    public void loginPageRegister() throws Exception {
        UserLoginActivity page = openLoginPageFromMall();
        pass(600);
        tap(page.findViewById(R.id.btn_register));
        UserRegisterActivity register = next(page, UserRegisterActivity.class);
        String phone = freshPhone();
        type(register, R.id.et_phone, phone);
        tap(register.findViewById(R.id.tv_get_verify_code));
        assertEquals("验证码已发送", toast());
        type(register, R.id.et_verify_code, srv().sentCode(phone));
        type(register, R.id.et_password, "123456");
        tap(register.findViewById(R.id.btn_submit));
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        assertTrue(page.isFinishing());
        assertTrue(UserUtil.checkLoginStatus(main));
    }

    /** Rules: UserUtil's login state and checkNeedLogin, and MD5Util's lower-case, zero-padded hex of UTF-8. */
    @Test
    public void loginStateAndMd5() throws Exception {
        main = startApp();
        assertFalse(UserUtil.checkLoginStatus(main));
        pass(600);
        // While logged out, checkNeedLogin returns true and starts UserLoginActivity, which next
        // then checks.
        assertTrue(UserUtil.checkNeedLogin(main));
        next(main, UserLoginActivity.class);
        AppDriver.login(main, "13800000003", "123456");
        assertTrue(UserUtil.checkLoginStatus(main));
        pass(600);
        assertFalse(UserUtil.checkNeedLogin(main));
        // Once logged in, checkNeedLogin returns false and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The cases cover a plain password, empty input, a digest that begins with 00 (which fails
        // if a byte's leading zero is dropped), and a Chinese character, which matches only when
        // the text is encoded as UTF-8.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.md5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.md5(""));
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", MD5Util.md5("363"));
        assertEquals("a001ed1cf190f9795d4d3fa6700bfd2b", MD5Util.md5("茶"));
    }

    /** Rules: the server's refusals as the pages show them (请先登录, 手机号已注册, 手机号未注册). */
    @Test
    public void serverRefusals() throws Exception {
        main = startApp();
        ListView list = ((PullToRefreshListView) home(main, R.id.listview)).getRefreshableView();
        // With header views present, the adapter counts headers in its positions, so
        // getHeaderViewsCount() is the first article row; its collect button is tapped while
        // logged out.
        tap(list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.layout_collect));
        assertEquals("请先登录", toast());

        Dialog login = tapUserTabLoggedOut();
        tap(login.findViewById(R.id.btn_register));
        Dialog register = dialog();
        // 13800000002 is already registered, since loginDialog signs in with it.
        type(register, R.id.et_phone, "13800000002");
        tap(register.findViewById(R.id.tv_get_verify_code));
        type(register, R.id.et_verify_code, srv().sentCode("13800000002"));
        type(register, R.id.et_password, "123456");
        tap(register.findViewById(R.id.btn_register));
        assertEquals("手机号已注册", toast());
        // freshPhone gives a number with no account, which the reset below must refuse.
        String phone = freshPhone();
        register.dismiss();

        tap(login.findViewById(R.id.tv_forget_pwd));
        Dialog forget = dialog();
        type(forget, R.id.et_phone, phone);
        tap(forget.findViewById(R.id.tv_get_verify_code));
        type(forget, R.id.et_verify_code, srv().sentCode(phone));
        type(forget, R.id.et_password, "654321");
        type(forget, R.id.et_password_again, "654321");
        tap(forget.findViewById(R.id.btn_change_pwd));
        assertEquals("手机号未注册", toast());
        assertFalse(UserUtil.checkLoginStatus(main));
    }

    /** Rule: a dialog's reply is still handled when memory is collected between the tap and the reply. */
    @Test
    public void dialogReplyOutlivesGarbageCollection() throws Exception {
        main = startApp();
        Dialog login = tapUserTabLoggedOut();
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // Requests a garbage collection after the click but before the reply is awaited; waitUntil
        // must still see the login stored afterwards.
        System.gc();
        waitUntil(() -> UserUtil.checkLoginStatus(main));
    }

    // ------------------------------------------------------------------ helpers

    private Dialog tapUserTabLoggedOut() throws Exception {
        // Needs main set and no user logged in; in that state the user tab opens LoginDialog
        // instead of switching pages.
        tap(main.findViewById(R.id.tv_navi_user));
        Dialog login = dialog();
        assertTrue(login instanceof LoginDialog && login.isShowing());
        return login;
    }

    private UserLoginActivity openLoginPageFromMall() throws Exception {
        // Sets main as a side effect, which loginPage and loginPageRegister later use to check the
        // login.
        main = startApp();
        tap(main.findViewById(R.id.tv_navi_mall));
        ListView list = ((PullToRefreshListView) page(main, 1).getView().findViewById(R.id.listview)).getRefreshableView();
        pass(600);
        // Tapping 购买 on the first product while logged out must open UserLoginActivity.
        tap(row(list, 0).findViewById(R.id.tv_buy));
        return next(main, UserLoginActivity.class);
    }
}
