/*
 * Base response bean with status and message strings. RequestBuilder parses replies into
 * subclasses of it with Gson, and subclasses add the payload fields.
 */
package com.jalnoto.trecore.bean;

/**
 * 响应基类 status "0" 为成功
 */
public class BaseResponse {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
