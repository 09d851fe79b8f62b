/*
 * Pairs a picture string with an image type through plain getters and setters, with no validation.
 */
package com.product.hall.bean.entity;

public class Img {

    private String picture;
    private String imgType;

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
