/*
 * Holds the new order's id as a String, the same type as PayQQRequest's orderId.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseResponse;

/**
 * Id of the order just created.
 */
public class SubmitResponse extends BaseResponse {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
