package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp: the answer to a request, 0 in errCode for success.
 */
public class BaseResp {

    public int errCode;
    public String errStr;
}
