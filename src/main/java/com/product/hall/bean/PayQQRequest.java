package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * Asks for WeChat prepay fields; orderId "0" pays the hall fee.
 */
public class PayQQRequest extends BaseRequest {

    /**
     * Compared as text, so the hall fee needs exactly the string "0".
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
