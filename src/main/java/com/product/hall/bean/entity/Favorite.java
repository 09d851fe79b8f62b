/*
 * Data holder for one entry of the user's favourites: a title, a picture, and a type code kept as
 * a String that marks what kind of item it is.
 */
package com.product.hall.bean.entity;

/**
 * One favourite of the user; type "1" is a tea article.
 */
public class Favorite {

    private String title;
    private String type;
    private String picture;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
