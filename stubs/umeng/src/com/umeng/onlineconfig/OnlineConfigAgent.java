package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Stand-in for Umeng's OnlineConfigAgent (online parameters). Instead of a server it reads the
 * classpath file /umeng_online_config.properties (stubs/umeng/resources): its non-empty values are
 * copied into the SharedPreferences "umeng_online_config", which {@link #getConfigParams} reads.
 */
public class OnlineConfigAgent {

    private static final String TAG = "OnlineConfigAgent";
    private static final String CONFIG_FILE = "/umeng_online_config.properties";
    private static final String PREFS_NAME = "umeng_online_config";

    private static OnlineConfigAgent sInstance;

    private OnlineConfigAgent() {
    }

    public static synchronized OnlineConfigAgent getInstance() {
        if (sInstance == null) {
            sInstance = new OnlineConfigAgent();
        }
        return sInstance;
    }

    /**
     * Copies the settings file's non-empty values into the SharedPreferences; empty ones are left
     * as they are there.
     */
    public void updateOnlineConfig(Context context) {
        InputStream in = OnlineConfigAgent.class.getResourceAsStream(CONFIG_FILE);
        if (in == null) {
            return;
        }
        Properties properties = new Properties();
        try {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            Log.w(TAG, "读取在线参数失败", e);
            return;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                Log.w(TAG, "读取在线参数失败", e);
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (String key : properties.stringPropertyNames()) {
            String value = properties.getProperty(key);
            if (!TextUtils.isEmpty(value)) {
                editor.putString(key, value);
            }
        }
        editor.apply();
    }

    /**
     * The parameter's value, or "" when it is not set.
     */
    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
