/*
 * Mutable holder for one variant of a product: ten String fields passed through plain accessors,
 * with no parsing, no checks and no link to a Product object beyond the productid text.
 */
package com.quareren.bangouweb.bean;

/**
 * 商品规格
 */
public class ProdutcSpec {

    private String productspecid;
    private String productid;
    private String specname;
    /**
     * Kept separately from finishprice; neither is computed from the other here.
     */
    private String specprice;
    /**
     * Text; StringUtils.toInt(kucun, 0) maps both "0" and unparsable text to 0, so that call alone
     * cannot tell them apart.
     */
    private String kucun;
    private String dabaocount;
    private String dabaoprice;
    /**
     * finishprice, youhuinum and dabalmoney repeat field names found in Product; nothing here
     * copies values between the two classes.
     */
    private String finishprice;
    private String youhuinum;
    private String dabalmoney;

    public String getProductspecid() {
        return productspecid;
    }

    public void setProductspecid(String productspecid) {
        this.productspecid = productspecid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getSpecname() {
        return specname;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public String getSpecprice() {
        return specprice;
    }

    public void setSpecprice(String specprice) {
        this.specprice = specprice;
    }

    public String getKucun() {
        return kucun;
    }

    public void setKucun(String kucun) {
        this.kucun = kucun;
    }

    public void setDabaocount(String dabaocount) {
        this.dabaocount = dabaocount;
    }

    public void setDabaoprice(String dabaoprice) {
        this.dabaoprice = dabaoprice;
    }

    public String getFinishprice() {
        return finishprice;
    }

    public void setFinishprice(String finishprice) {
        this.finishprice = finishprice;
    }

    public String getYouhuinum() {
        return youhuinum;
    }

    public void setYouhuinum(String youhuinum) {
        this.youhuinum = youhuinum;
    }

    public String getDabalmoney() {
        return dabalmoney;
    }

    public void setDabalmoney(String dabalmoney) {
        this.dabalmoney = dabalmoney;
    }
}
