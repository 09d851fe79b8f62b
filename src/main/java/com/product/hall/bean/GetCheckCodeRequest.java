package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * Asks for a verification code sent to phoneNumber.
 */
public class GetCheckCodeRequest extends BaseRequest {

    /**
     * The number is kept as a string so that a leading zero or plus sign is kept.
     */
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
