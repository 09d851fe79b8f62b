package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * Gives an up (+1) to the item with this id and type.
 */
public class UpRequest extends BaseRequest {

    private String id;
    /**
     * Sent with id so the server can tell which item gets the up.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
