package com.product.hall.bean;

import com.jalnoto.trecore.bean.BaseResponse;
import com.product.hall.bean.entity.Prodcut;

import java.util.List;

/**
 * Mall banner picture (urlImg) and product list. The JSON name prodcuts is spelled so on the server.
 */
public class LoadProductsResponse extends BaseResponse {

    private String urlImg;
    /**
     * The field name must keep the server's spelling prodcuts, or the list parses as null.
     */
    private List<Prodcut> prodcuts;

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public List<Prodcut> getProdcuts() {
        return prodcuts;
    }

    public void setProdcuts(List<Prodcut> prodcuts) {
        this.prodcuts = prodcuts;
    }
}
