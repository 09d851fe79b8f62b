/*
 * Share content bean with title, description, image URL and target URL, which
 * UmengHelper.openShare passes, in that order, to the share call.
 */
package com.jalnoto.trecore.bean.entity;

/**
 * 友盟分享内容
 */
public class UMShareCom {

    /**
     * All four stay null until set, and openShare forwards them unchanged.
     */
    private String title;
    private String desc;
    private String imgUrl;
    private String targetUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
