package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * Asks to make the user a hall master; idCard is the ID card number.
 */
public class CreateHallRequest extends BaseRequest {

    /**
     * The number is kept as text so that leading zeros and a letter check digit survive.
     */
    private String idCard;

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
