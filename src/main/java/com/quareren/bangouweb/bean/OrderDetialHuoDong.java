/*
 * Mutable holder of six values, five as text and one int status, with plain accessors and no
 * logic: values are stored exactly as set, unchecked and unconverted.
 */
package com.quareren.bangouweb.bean;

/**
 * 订单中的优惠
 */
public class OrderDetialHuoDong {

    private String orderheadid;
    private String youhuitype;
    /**
     * Money stays text here; parse it before any arithmetic, e.g. StringUtils.toFloat(" 5.5 ", 0f)
     * gives 5.5f.
     */
    private String youhuimoney;
    private String youhuiremark;
    private String need;
    /**
     * A primitive, so an object whose status was never set reports 0, not null.
     */
    private int status;

    public void setOrderheadid(String orderheadid) {
        this.orderheadid = orderheadid;
    }

    public String getYouhuitype() {
        return youhuitype;
    }

    public void setYouhuitype(String youhuitype) {
        this.youhuitype = youhuitype;
    }

    public String getYouhuimoney() {
        return youhuimoney;
    }

    public void setYouhuimoney(String youhuimoney) {
        this.youhuimoney = youhuimoney;
    }

    public String getYouhuiremark() {
        return youhuiremark;
    }

    public void setYouhuiremark(String youhuiremark) {
        this.youhuiremark = youhuiremark;
    }

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
