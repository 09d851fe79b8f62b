/*
 * Data holder for a receiver's name, phone and address, matching the receiver, telephoneNumber and
 * address fields of SubmitRequest.
 */
package com.product.hall.bean.entity;

/**
 * Receiver address saved for the next order.
 */
public class UserAddress {

    private String name;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
