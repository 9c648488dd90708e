package com.quareren.bangouweb.bean;

import java.io.Serializable;

/**
 * 商家（旧版首页）
 */
public class Store implements Serializable {

    private String shopid;
    private String shopname;
    private String photo;
    private String score;
    private String ordercount;
    private String minbuymoney;
    private String sendmoney;
    private String cansendtimenum;
    private String createdate;
    private String serverstatus;
    private String notice;
    private String shopcollectid;
    private HuoDong huoDong;

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }

    public String getMinbuymoney() {
        return minbuymoney;
    }

    public void setMinbuymoney(String minbuymoney) {
        this.minbuymoney = minbuymoney;
    }

    public String getSendmoney() {
        return sendmoney;
    }

    public void setSendmoney(String sendmoney) {
        this.sendmoney = sendmoney;
    }

    public String getCansendtimenum() {
        return cansendtimenum;
    }

    public void setCansendtimenum(String cansendtimenum) {
        this.cansendtimenum = cansendtimenum;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getServerstatus() {
        return serverstatus;
    }

    public void setServerstatus(String serverstatus) {
        this.serverstatus = serverstatus;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setShopcollectid(String shopcollectid) {
        this.shopcollectid = shopcollectid;
    }

    public HuoDong getHuoDong() {
        return huoDong;
    }

    public void setHuoDong(HuoDong huoDong) {
        this.huoDong = huoDong;
    }
}
