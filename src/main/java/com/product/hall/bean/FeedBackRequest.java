/*
 * Plain data holder that adds two strings, content and contact, to BaseRequest, with one getter
 * and setter each and no checks on the values.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * Feedback text and the contact the user left.
 */
public class FeedBackRequest extends BaseRequest {

    private String content;
    private String contact;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
