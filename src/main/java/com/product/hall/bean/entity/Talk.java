/*
 * Data holder for one message in a thread: who spoke, with name and icon, what was said, when, any
 * images, and which talk it answers.
 */
package com.product.hall.bean.entity;

import java.util.List;

/**
 * One talk (comment or post); toTalkId is the talk it replies to.
 */
public class Talk {

    private String talkId;
    /**
     * Links talks into a thread; nesting can be rebuilt by matching this value against other
     * talks' talkId.
     */
    private String toTalkId;
    private String speakerName;
    private String speakerIcon;
    private String content;
    /**
     * Time kept as a String; this class parses nothing, so the format and time zone are whatever
     * the setter was given.
     */
    private String time;
    /**
     * Stored by reference with no copy, so changes the caller makes to the list show up here.
     */
    private List<Img> imgs;

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getToTalkId() {
        return toTalkId;
    }

    public void setToTalkId(String toTalkId) {
        this.toTalkId = toTalkId;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSpeakerIcon() {
        return speakerIcon;
    }

    public void setSpeakerIcon(String speakerIcon) {
        this.speakerIcon = speakerIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Img> getImgs() {
        return imgs;
    }

    public void setImgs(List<Img> imgs) {
        this.imgs = imgs;
    }
}
