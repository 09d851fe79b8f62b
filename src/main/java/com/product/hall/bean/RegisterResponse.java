/*
 * Holds the single token given back on registration, stored as sent with no checks.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseResponse;

/**
 * Token of the newly registered user.
 */
public class RegisterResponse extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
