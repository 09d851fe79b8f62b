/*
 * Message to post: type and goodId are carried as given, talkId chooses between a new thread and a
 * reply, and content and imgs carry the text and pictures.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;
import com.product.hall.bean.entity.Img;

import java.util.List;

/**
 * talkId "0" starts a thread; another talkId replies to that talk.
 */
public class StartTalkRequest extends BaseRequest {

    private String type;
    private String goodId;
    private String talkId;
    private String content;
    /**
     * The setter keeps the caller's list by reference, with no copy, so later changes the caller
     * makes to that list show up here.
     */
    private List<Img> imgs;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Img> getImgs() {
        return imgs;
    }

    public void setImgs(List<Img> imgs) {
        this.imgs = imgs;
    }
}
