/*
 * One-field request carrying the new nickname, stored without trimming or length checks.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * New nickname.
 */
public class UpdateNicknameRequest extends BaseRequest {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
