/*
 * Response holder that adds one list of Talk entries to BaseResponse. The list is returned as
 * stored and is null until set.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseResponse;
import com.product.hall.bean.entity.Talk;

import java.util.List;

/**
 * Talks of one item or one thread.
 */
public class GetTalkListResponse extends BaseResponse {

    private List<Talk> list;

    public List<Talk> getList() {
        return list;
    }

    public void setList(List<Talk> list) {
        this.list = list;
    }
}
