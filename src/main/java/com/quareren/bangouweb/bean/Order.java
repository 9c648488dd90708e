/*
 * One order as shown to the user: ids, code, shop details, status, a product name and photo, the
 * total and the creation date, all kept as strings. It is Serializable, so a whole order can go
 * into an Intent and be read back by the next screen.
 */
package com.quareren.bangouweb.bean;

import java.io.Serializable;

/**
 * 订单（经 Intent "Order" 传递）
 */
public class Order implements Serializable {

    /**
     * No serialVersionUID is declared, so adding or removing a field changes the computed one, and
     * an Order serialized before that change no longer deserializes.
     */
    private String orderheadid;
    private String ordercode;
    private String shopid;
    private String shopname;
    private String shoptel;
    /**
     * status and ifcommented are raw strings; any meaning of their values lives in the code that
     * reads them, which must compare them as strings.
     */
    private String status;
    private String photo;
    private String productname;
    /**
     * The total is kept as the string received; parse it before any arithmetic, because no
     * rounding or currency handling happens here.
     */
    private String realtotalmoney;
    private String ifcommented;
    /**
     * createdate is stored unparsed, in whatever format the server sent.
     */
    private String createdate;

    public String getOrderheadid() {
        return orderheadid;
    }

    public void setOrderheadid(String orderheadid) {
        this.orderheadid = orderheadid;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShoptel() {
        return shoptel;
    }

    public void setShoptel(String shoptel) {
        this.shoptel = shoptel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getRealtotalmoney() {
        return realtotalmoney;
    }

    public void setRealtotalmoney(String realtotalmoney) {
        this.realtotalmoney = realtotalmoney;
    }

    public String getIfcommented() {
        return ifcommented;
    }

    public void setIfcommented(String ifcommented) {
        this.ifcommented = ifcommented;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
}
