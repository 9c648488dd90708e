/*
 * Mutable holder for one product record: every field is a String filled through a setter and, for
 * most, read through a getter, with no parsing or validation, so prices, counts and scores all
 * stay text until a caller converts them.
 */
package com.quareren.bangouweb.bean;

/**
 * 商品
 */
public class Product {

    private String productid;
    private String productclassid;
    private String productclassname;
    private String productname;
    private String photo;
    /**
     * To display it with two decimals, parse first:
     * StringUtils.getNumFomat(StringUtils.toFloat("27", 0f), 2) yields "27.00", while null or
     * non-numeric text falls back to the 0f default.
     */
    private String price;
    /**
     * Held beside price, not derived from it here; whatever arrives is stored unchanged.
     */
    private String finishprice;
    private String dabalmoney;
    private String youhuinum;
    private String shopid;
    /**
     * StringUtils.toInt(" 12 ", 0) yields 12 because it trims first; "", null or "12.0" yield the
     * default instead.
     */
    private String saledcount;
    /**
     * Text, not a boolean, so callers compare its content; no value is normalised here.
     */
    private String ifhavespec;
    private String kucun;
    /**
     * Only the id and name text of a spec are kept; no ProdutcSpec object is referenced from here.
     */
    private String productspecid;
    private String productspecname;
    /**
     * Score as text; StringUtils.toFloat("4.5", 0f) gives 4.5f.
     */
    private String productscore;
    private String productgg;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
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

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getPhoto() {
        return photo;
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

    public String getFinishprice() {
        return finishprice;
    }

    public void setFinishprice(String finishprice) {
        this.finishprice = finishprice;
    }

    public String getDabalmoney() {
        return dabalmoney;
    }

    public void setDabalmoney(String dabalmoney) {
        this.dabalmoney = dabalmoney;
    }

    public String getYouhuinum() {
        return youhuinum;
    }

    public void setYouhuinum(String youhuinum) {
        this.youhuinum = youhuinum;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getSaledcount() {
        return saledcount;
    }

    public void setSaledcount(String saledcount) {
        this.saledcount = saledcount;
    }

    public String getIfhavespec() {
        return ifhavespec;
    }

    public void setIfhavespec(String ifhavespec) {
        this.ifhavespec = ifhavespec;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public String getProductspecid() {
        return productspecid;
    }

    public void setProductspecid(String productspecid) {
        this.productspecid = productspecid;
    }

    public void setProductspecname(String productspecname) {
        this.productspecname = productspecname;
    }

    public String getProductscore() {
        return productscore;
    }

    public void setProductscore(String productscore) {
        this.productscore = productscore;
    }

    public String getProductgg() {
        return productgg;
    }

    public void setProductgg(String productgg) {
        this.productgg = productgg;
    }
}
