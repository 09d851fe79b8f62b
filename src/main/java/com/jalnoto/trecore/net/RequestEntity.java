/*
 * Mutable description of one request. The URL is fixed at construction, form parameters are added
 * one by one, and there is an optional raw body string and a Volley method code that defaults to
 * POST. RequestBuilder reads all four.
 */
package com.jalnoto.trecore.net;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/***
 * 请求实体 地址、参数、请求体、请求方式
 */
public class RequestEntity {

    private String mUrl;
    private Map<String, String> mParams = new HashMap<String, String>();
    private String mRequestBody;
    private int mMethodCode = Request.Method.POST;

    public RequestEntity(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * A repeated key overwrites the earlier value, because the map holds one value per key.
     */
    public void addParam(String key, String value) {
        mParams.put(key, value);
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public String getRequestBody() {
        return mRequestBody;
    }

    public void setRequestBody(String requestBody) {
        mRequestBody = requestBody;
    }

    public int getMethodCode() {
        return mMethodCode;
    }

    public void setMethodCode(int methodCode) {
        mMethodCode = methodCode;
    }
}
