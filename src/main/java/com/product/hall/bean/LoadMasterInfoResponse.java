/*
 * Plain holder with twelve String fields and a list of Content items, each exposed through a bare
 * getter and setter. Values such as friendTotal, heart and the hot1 and hot2 fields are Strings,
 * so any numeric use needs parsing by the caller, including handling of null or non-numeric text.
 * Nothing here validates or defaults a field, so anything the response leaves out stays null.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseResponse;
import com.product.hall.bean.entity.Content;

import java.util.List;

public class LoadMasterInfoResponse extends BaseResponse {

    private String headUrl;
    private String name;
    private String number;
    private String friendTotal;
    private String heart;
    private String activityPictureUrl;
    /**
     * communityHot1 is declared together with hot1cmtnum and hot1upnum, and communityHot2 likewise
     * with the hot2 fields.
     */
    private String communityHot1;
    private String hot1cmtnum;
    private String hot1upnum;
    private String communityHot2;
    private String hot2cmtnum;
    private String hot2upnum;
    private List<Content> contentList;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFriendTotal() {
        return friendTotal;
    }

    public void setFriendTotal(String friendTotal) {
        this.friendTotal = friendTotal;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getActivityPictureUrl() {
        return activityPictureUrl;
    }

    public void setActivityPictureUrl(String activityPictureUrl) {
        this.activityPictureUrl = activityPictureUrl;
    }

    public String getCommunityHot1() {
        return communityHot1;
    }

    public void setCommunityHot1(String communityHot1) {
        this.communityHot1 = communityHot1;
    }

    public String getHot1cmtnum() {
        return hot1cmtnum;
    }

    public void setHot1cmtnum(String hot1cmtnum) {
        this.hot1cmtnum = hot1cmtnum;
    }

    public String getHot1upnum() {
        return hot1upnum;
    }

    public void setHot1upnum(String hot1upnum) {
        this.hot1upnum = hot1upnum;
    }

    public String getCommunityHot2() {
        return communityHot2;
    }

    public void setCommunityHot2(String communityHot2) {
        this.communityHot2 = communityHot2;
    }

    public String getHot2cmtnum() {
        return hot2cmtnum;
    }

    public void setHot2cmtnum(String hot2cmtnum) {
        this.hot2cmtnum = hot2cmtnum;
    }

    public String getHot2upnum() {
        return hot2upnum;
    }

    public void setHot2upnum(String hot2upnum) {
        this.hot2upnum = hot2upnum;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show
     * through here; the result is null if the list was never set.
     */
    public List<Content> getContentList() {
        return contentList;
    }

    public void setContentList(List<Content> contentList) {
        this.contentList = contentList;
    }


}
