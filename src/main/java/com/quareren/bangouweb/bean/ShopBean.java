/*
 * Serializable holder for a shop's details: thirteen text fields plus a nested YouHuiBean, all
 * passed through plain accessors with no logic, so the whole object, nested bean included, can be
 * written by Java serialization.
 */
package com.quareren.bangouweb.bean;

import java.io.Serializable;

/**
 * 商家（fastjson 解析 result、shopdetail；经 Intent "store" 与 Bundle "sBean" 传递）
 */
public class ShopBean implements Serializable {

    private String shopid;
    private String shopname;
    private String photo;
    private String score;
    private String ordercount;
    /**
     * Money-like values stay text; parse before comparing, e.g. StringUtils.toFloat("20", 0f)
     * gives 20.0f, and a missing value gives the default.
     */
    private String minbuymoney;
    private String sendmoney;
    /**
     * Text; StringUtils.toInt(cansendtimenum, 0) converts it, returning 0 for null or non-integer
     * text.
     */
    private String cansendtimenum;
    private String address;
    /**
     * Date kept as the raw string; no date parsing or time zone handling happens here.
     */
    private String createdate;
    /**
     * Text, not an enum or int, so callers compare exact string values; nothing here restricts
     * which values are allowed.
     */
    private String serverstatus;
    private String notice;
    private String yudingmessage;
    /**
     * Must stay Serializable: if YouHuiBean dropped that interface, serializing a ShopBean whose
     * youhui is non-null would throw NotSerializableException; a null youhui serializes fine.
     */
    private YouHuiBean youhui;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getYudingmessage() {
        return yudingmessage;
    }

    public void setYudingmessage(String yudingmessage) {
        this.yudingmessage = yudingmessage;
    }

    public YouHuiBean getYouhui() {
        return youhui;
    }

    public void setYouhui(YouHuiBean youhui) {
        this.youhui = youhui;
    }
}
