/*
 * User profile holder on top of BaseResponse, with five string fields and plain getters and
 * setters. SharedUtil stores it as JSON.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseResponse;

/**
 * User profile. havehall is the text "true" or "false".
 */
public class GetUserBaseResponse extends BaseResponse {

    private String head;
    private String name;
    private String signinfo;
    /**
     * As a String, havehall can also be null or another value. Boolean.parseBoolean reads anything
     * but true, ignoring case, as false.
     */
    private String havehall;
    private String inviteCode;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSigninfo() {
        return signinfo;
    }

    public void setSigninfo(String signinfo) {
        this.signinfo = signinfo;
    }

    public String getHavehall() {
        return havehall;
    }

    public void setHavehall(String havehall) {
        this.havehall = havehall;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
