/*
 * Sign-in form of a phone number and a hashed password; the tests build the same JSON by hand with
 * the keys phoneNumber and password.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * password is the MD5 of what the user typed.
 */
public class SignInRequest extends BaseRequest {

    private String phoneNumber;
    private String password;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
