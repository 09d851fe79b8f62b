package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq: the common type of the requests handed to
 * {@link com.tencent.mm.sdk.openapi.IWXAPI#sendReq(BaseReq)}.
 */
public abstract class BaseReq {
}
