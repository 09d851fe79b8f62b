/*
 * Data holder for one mall product; price and inventory are Strings, so any arithmetic on them
 * needs parsing first.
 */
package com.product.hall.bean.entity;

/**
 * One product of the mall; px is the price.
 */
public class Prodcut {

    private String id;
    private String title;
    private String desc;
    private String picture;
    private String detailUrl;
    /**
     * Price as text; SubmitRequest also carries a px, so the same string can travel with an order.
     */
    private String px;
    /**
     * Stock count as text; comparing it with an order's num means parsing both, because as Strings
     * "10" sorts before "9".
     */
    private String inventory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }
}
