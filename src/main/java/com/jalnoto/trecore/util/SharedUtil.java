/*
 * Reads and writes the app's settings and cached account data in one private SharedPreferences
 * file. Strings and booleans are stored directly. The address, app info and user profile objects
 * are converted to JSON strings through GsonHelper. Each get call wraps the application context's
 * preferences in a new instance, and every write is committed with apply.
 */
package com.jalnoto.trecore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoto.trecore.helper.GsonHelper;
import com.product.hall.bean.AppInfoInterActiviteResponse;
import com.product.hall.bean.GetUserBaseResponse;
import com.product.hall.bean.entity.UserAddress;

/**
 * 功能: SharedPreferences 存储工具类, 对象以 JSON 保存
 */
public class SharedUtil {

    private static final String TAG = "SharedUtil";

    /**
     * Renaming the file or any key loses access to values already stored under the old name.
     */
    private static final String SHARED_NAME = "trecore_shared";

    private static final String KEY_THEME_ID = "theme_id";
    private static final String KEY_ACCOUNT_TOKEN_ID = "account_token_id";
    private static final String KEY_ACCOUNT_USERNAME = "account_username";
    private static final String KEY_ACCOUNT_INVITE_CODE = "account_invite_code";
    private static final String KEY_ACCOUNT_USER_ADDRESS = "account_user_address";
    private static final String KEY_APP_INFO = "app_info";
    private static final String KEY_CONFIG_IS_FIRST = "config_is_first";
    private static final String KEY_GET_USER_BASE_RESPONSE = "get_user_base_response";

    private SharedPreferences mSharedPreferences;

    private SharedUtil(Context context) {
        // Uses the application context, so an instance holds no Activity.
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 每次调用都新建一个实例, 不缓存 context
     */
    public static SharedUtil get(Context context) {
        return new SharedUtil(context);
    }

    private String getString(String key) {
        // A key that was never written returns null.
        return mSharedPreferences.getString(key, null);
    }

    private void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background. Storing null removes
        // the key, so later reads return null again.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 主题 id, 没有保存过时为默认主题
     */
    public int getThemeId() {
        // Returns ThemeUtil.THEME_DEFAULT until a theme id has been stored.
        return mSharedPreferences.getInt(KEY_THEME_ID, ThemeUtil.THEME_DEFAULT);
    }

    public String getAccountTokenId() {
        return getString(KEY_ACCOUNT_TOKEN_ID);
    }

    public void setAccountTokenId(String tokenId) {
        putString(KEY_ACCOUNT_TOKEN_ID, tokenId);
    }

    public String getAccountUsername() {
        return getString(KEY_ACCOUNT_USERNAME);
    }

    public void setAccountUsername(String username) {
        putString(KEY_ACCOUNT_USERNAME, username);
    }

    public String getAccountInviteCode() {
        return getString(KEY_ACCOUNT_INVITE_CODE);
    }

    public void setAccountInviteCode(String inviteCode) {
        putString(KEY_ACCOUNT_INVITE_CODE, inviteCode);
    }

    public UserAddress getAccountUserAddress() {
        // A missing key passes null JSON to GsonHelper. The object setters below write their JSON
        // under their own keys in the same way.
        return GsonHelper.get().fromJson(getString(KEY_ACCOUNT_USER_ADDRESS), UserAddress.class);
    }

    public void setAccountUserAddress(UserAddress userAddress) {
        putString(KEY_ACCOUNT_USER_ADDRESS, GsonHelper.get().toJson(userAddress));
    }

    public AppInfoInterActiviteResponse getAppInfo() {
        return GsonHelper.get().fromJson(getString(KEY_APP_INFO), AppInfoInterActiviteResponse.class);
    }

    public void setAppInfo(AppInfoInterActiviteResponse appInfo) {
        putString(KEY_APP_INFO, GsonHelper.get().toJson(appInfo));
    }

    /**
     * 是否第一次打开应用, 调用 setConfigIsFirst(false) 之前都为 true
     */
    public boolean getConfigIsFirst() {
        // Defaults to true, so a fresh install reads as the first launch.
        return mSharedPreferences.getBoolean(KEY_CONFIG_IS_FIRST, true);
    }

    public void setConfigIsFirst(boolean isFirst) {
        mSharedPreferences.edit().putBoolean(KEY_CONFIG_IS_FIRST, isFirst).apply();
    }

    public GetUserBaseResponse getGetUserBaseResponse() {
        return GsonHelper.get().fromJson(getString(KEY_GET_USER_BASE_RESPONSE), GetUserBaseResponse.class);
    }

    public void setGetUserBaseResponse(GetUserBaseResponse getUserBaseResponse) {
        putString(KEY_GET_USER_BASE_RESPONSE, GsonHelper.get().toJson(getUserBaseResponse));
    }

}
