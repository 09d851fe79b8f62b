package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * talkId "0" asks for the top-level talks of the item; another talkId for the replies under it.
 */
public class GetTalkListRequest extends BaseRequest {

    private String type;
    /**
     * This is the item whose talks are listed, read together with type.
     */
    private String goodId;
    /**
     * This is a string, so the top-level marker must be exactly "0".
     */
    private String talkId;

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
}
