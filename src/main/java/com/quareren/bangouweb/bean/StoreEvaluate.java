/*
 * Mutable holder for one evaluation entry: seven String fields with plain accessors and no logic;
 * unlike ShopBean it is not Serializable, so it cannot go into an Intent as a Serializable extra
 * as it stands.
 */
package com.quareren.bangouweb.bean;

/**
 * 评价
 */
public class StoreEvaluate {

    private String createdate;
    private String name;
    private String userphoto;
    private String photo;
    private String remark;
    /**
     * Score text; StringUtils.toFloat("4.5", 0f) gives 4.5f, and null gives the default.
     */
    private String productscore;
    /**
     * Null until set, so check for no reply with StringUtils.isEmpty, which treats null and ""
     * alike.
     */
    private String reply;

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProductscore() {
        return productscore;
    }

    public void setProductscore(String productscore) {
        this.productscore = productscore;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
