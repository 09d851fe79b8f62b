/*
 * Order form for one product: id, count and price, plus the receiver's name, phone and address;
 * every field, numbers included, is a String.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

/**
 * Order for num of product id at price px, with the receiver's address.
 */
public class SubmitRequest extends BaseRequest {

    private String id;
    /**
     * A String, so parsing and any range check on the count fall to whoever sets or reads it.
     */
    private String num;
    private String px;
    private String receiver;
    /**
     * The receiver's phone, kept apart from the phoneNumber used to sign in.
     */
    private String telephoneNumber;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
