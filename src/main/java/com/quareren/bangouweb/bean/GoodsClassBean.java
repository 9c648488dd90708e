/*
 * One product category of a shop, held as id, name and remark strings.
 */
package com.quareren.bangouweb.bean;

/**
 * 商品分类
 */
public class GoodsClassBean {

    /**
     * shopid and productclassremark have setters only, so they can be filled but not read back
     * through this class.
     */
    private String shopid;
    private String productclassid;
    private String productclassname;
    private String productclassremark;

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getProductclassid() {
        return productclassid;
    }

    public void setProductclassid(String productclassid) {
        this.productclassid = productclassid;
    }

    public String getProductclassname() {
        return productclassname;
    }

    public void setProductclassname(String productclassname) {
        this.productclassname = productclassname;
    }

    public void setProductclassremark(String productclassremark) {
        this.productclassremark = productclassremark;
    }
}
