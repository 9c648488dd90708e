/*
 * Subclass of ShopBean that adds a string id and a HuoDong object to the inherited fields,
 * overriding nothing and inheriting the Serializable marker.
 */
package com.quareren.bangouweb.bean;

/**
 * 商家（旧版首页）：商家字段同 ShopBean，另有收藏 id 和活动
 */
public class Store extends ShopBean {

    private String shopcollectid;
    private HuoDong huoDong;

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
