/*
 * Response holder that adds one list of Favorite entries to BaseResponse, with a plain getter and
 * setter and no copying.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseResponse;
import com.product.hall.bean.entity.Favorite;

import java.util.List;

/**
 * The user's favourites.
 */
public class MyFavouriteResponse extends BaseResponse {

    private List<Favorite> list;

    public List<Favorite> getList() {
        return list;
    }

    public void setList(List<Favorite> list) {
        this.list = list;
    }
}
