/*
 * Request carrying an image type and base64 text. Both values are stored exactly as given, with no
 * encoding or checks here.
 */
package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseRequest;

public class UpdateHeadRequest extends BaseRequest {

    private String imgType;
    private String imgbase64;

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getImgbase64() {
        return imgbase64;
    }

    public void setImgbase64(String imgbase64) {
        this.imgbase64 = imgbase64;
    }
}
