/*
 * Holds the token given back on sign-in; the tests read it from the reply's token key.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseResponse;

/**
 * Token of the signed-in user.
 */
public class SignInResponse extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
