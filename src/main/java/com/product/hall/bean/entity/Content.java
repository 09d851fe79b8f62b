/*
 * Data holder for one home-list article; its counts and flags are all Strings, so callers compare
 * them with text such as "1" rather than with numbers.
 */
package com.product.hall.bean.entity;

/**
 * One article of the home list. favpme and meUp are "1" when the user has favourited or upped it.
 */
public class Content {

    private String id;
    private String categoryName;
    private String title;
    private String picture;
    private String detailUrl;
    /**
     * A String flag; testing with "1".equals(favpme) makes a null value read as not set instead of
     * throwing.
     */
    private String favpme;
    private String talkNumber;
    /**
     * Kept as text, so showing an up at once means parsing it, for example "12" to 12, adding one
     * and storing "13".
     */
    private String upNumber;
    private String meUp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getFavpme() {
        return favpme;
    }

    public void setFavpme(String favpme) {
        this.favpme = favpme;
    }

    public String getTalkNumber() {
        return talkNumber;
    }

    public void setTalkNumber(String talkNumber) {
        this.talkNumber = talkNumber;
    }

    public String getUpNumber() {
        return upNumber;
    }

    public void setUpNumber(String upNumber) {
        this.upNumber = upNumber;
    }

    public String getMeUp() {
        return meUp;
    }

    public void setMeUp(String meUp) {
        this.meUp = meUp;
    }
}
