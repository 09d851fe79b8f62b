package com.jalnoto.trecore.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Has no body of its own; all callback handling comes from the inherited WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity {

}
