/*
 * Password-reset form: the phone number of an account, the check code sent to that phone, and the
 * new hashed password; no field is validated here.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * password is the MD5 of the new password.
 */
public class ResetPasswordRequest extends BaseRequest {

    private String phoneNumber;
    private String password;
    /**
     * There is no confirm-password field, so any check that two typed passwords match must happen
     * in the caller before this is built.
     */
    private String checkCode;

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

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
