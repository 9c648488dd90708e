/*
 * Mutable holder of nine String values for one item line, moved in and out through plain accessors
 * with no parsing, totals or checks, so numbers stay text.
 */
package com.quareren.bangouweb.bean;

/**
 * 订单中的商品
 */
public class OrderDetialProduct {

    private String orderdetailid;
    private String orderheadid;
    private String productid;
    /**
     * Shares its name with fields in Product and ProdutcSpec, but this class holds only the id
     * text, not a reference to either object.
     */
    private String productspecid;
    private String productname;
    private String spacename;
    private String photo;
    private String price;
    /**
     * Text like price; quantity arithmetic needs parsing first, e.g. StringUtils.toInt("2", 0)
     * gives 2 and a blank value gives the default.
     */
    private String amount;

    public void setOrderdetailid(String orderdetailid) {
        this.orderdetailid = orderdetailid;
    }

    public String getOrderheadid() {
        return orderheadid;
    }

    public void setOrderheadid(String orderheadid) {
        this.orderheadid = orderheadid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductspecid() {
        return productspecid;
    }

    public void setProductspecid(String productspecid) {
        this.productspecid = productspecid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getSpacename() {
        return spacename;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
