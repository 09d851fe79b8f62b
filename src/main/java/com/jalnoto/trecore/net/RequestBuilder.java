/*
 * Builds Volley string requests from a RequestEntity and reports each result to a Handler as a
 * message. The message's what is the caller's method code, and its obj is the parsed response or
 * null. Every request gets this builder's tag, so cancelAll drops them together. When a raw body
 * string is set, it replaces the form parameters in the body and switches the content type to
 * JSON. Replies are decoded with the response charset, defaulting to UTF-8, and then parsed by the
 * shared Gson instance into the requested BaseResponse subclass.
 */
package com.jalnoto.trecore.net;

import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonParseException;
import com.jalnoto.trecore.bean.BaseResponse;
import com.jalnoto.trecore.helper.GsonHelper;
import com.jalnoto.trecore.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/***
 * 请求构建 发出请求并把解析后的响应交给Handler
 */
public class RequestBuilder {

    private static final String TAG = "RequestBuilder";

    private static final String CHARSET = "UTF-8";

    /**
     * Tag stamped on every request this builder adds; requests that share it are cancelled as a
     * group.
     */
    private final Object mTag;
    private final RequestQueue mRequestQueue;
    /**
     * May be null, in which case results are dropped without a message.
     */
    private final Handler mHandler;

    public RequestBuilder(Object tag, RequestQueue requestQueue, Handler handler) {
        mTag = tag;
        mRequestQueue = requestQueue;
        mHandler = handler;
    }

    /**
     * 发出请求 响应解析为clazz, 以 what=methodCode obj=响应 发给Handler; 网络或解析出错时 obj=null
     */
    public void buildAndAddRequest(final RequestEntity requestEntity, final Class<? extends BaseResponse> clazz, final int methodCode) {
        // The HTTP method comes from the entity (POST unless changed), while the message what
        // comes from the methodCode argument. The two numbers are unrelated.
        StringRequest request = new StringRequest(requestEntity.getMethodCode(), requestEntity.getUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String reply) {
                BaseResponse response = null;
                try {
                    // A malformed reply logs the parse error and still sends a message with a null
                    // obj. Handlers therefore see the same null as on a network error.
                    response = GsonHelper.get().fromJson(reply, clazz);
                } catch (JsonParseException e) {
                    LogUtil.printStackTrace(e);
                }
                sendMessage(methodCode, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i(TAG, "请求失败 -> " + requestEntity.getUrl() + " " + error);
                // The error is only logged, so the handler cannot tell failure causes apart.
                sendMessage(methodCode, null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // When no raw body is set, Volley form-encodes this map into the body for methods
                // that have one. It is the entity's own map, not a copy.
                return requestEntity.getParams();
            }

            @Override
            public String getBodyContentType() {
                // Content type and body switch on the same null check, so a raw body is never sent
                // under the form content type.
                if (requestEntity.getRequestBody() != null) {
                    return "application/json; charset=" + CHARSET;
                }
                return super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // If UTF-8 encoding fails, control falls through to the form-encoded parameters
                // instead.
                if (requestEntity.getRequestBody() != null) {
                    try {
                        return requestEntity.getRequestBody().getBytes(CHARSET);
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.printStackTrace(e);
                    }
                }
                return super.getBody();
            }

            // JSON 未声明编码时按 UTF-8 读取
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    // parseCharset uses the charset named in the Content-Type header and otherwise
                    // the default given here. For example, "text/html; charset=GBK" decodes as
                    // GBK.
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
                } catch (UnsupportedEncodingException e) {
                    // An unsupported charset name falls back to the platform's default charset.
                    parsed = new String(response.data);
                }
                // Cache headers are kept so Volley's cache rules apply to this reply as they would
                // to a plain StringRequest.
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // The tag is set before the request is queued, so cancelAll can reach it while it waits in
        // the queue.
        request.setTag(mTag);
        mRequestQueue.add(request);
    }

    /**
     * 取消此标记的所有请求
     */
    public void cancelAll() {
        // Volley delivers to neither listener for a cancelled request, so no message is sent for
        // it.
        mRequestQueue.cancelAll(mTag);
    }

    private void sendMessage(int methodCode, BaseResponse response) {
        // The message comes from the message pool and is handled on the Handler's looper thread.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(methodCode, response);
            mHandler.sendMessage(msg);
        }
    }
}
