/*
 * One-field request carrying the new signature text; an empty or null value is stored as given.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * New signature (heart) text.
 */
public class UpdateHeartRequest extends BaseRequest {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
