/*
 * Base request bean that carries only a token string, through a getter and setter.
 */
package com.jalnoto.trecore.bean;

/**
 * 请求基类
 */
public class BaseRequest {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
