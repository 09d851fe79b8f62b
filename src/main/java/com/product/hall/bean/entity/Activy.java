/*
 * Data holder for one activity row: a title and picture for the list, and detailUrl, which
 * EventListActivity opens in a web view when the row is tapped.
 */
package com.product.hall.bean.entity;

/**
 * One activity of the activity list.
 */
public class Activy {

    private String title;
    private String picture;
    private String detailUrl;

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
}
