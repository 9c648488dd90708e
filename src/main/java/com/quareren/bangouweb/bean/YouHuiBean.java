/*
 * Serializable holder of seven text fields, nested inside ShopBean, each with a plain getter and
 * setter and no logic.
 */
package com.quareren.bangouweb.bean;

import java.io.Serializable;

/**
 * 商家活动文字（满减、折扣、返券、赠送等），空串表示没有
 */
public class YouHuiBean implements Serializable {

    /**
     * A field never set is null, not "", so test with StringUtils.isEmpty, which is true for both
     * null and "", rather than with equals("").
     */
    private String mj;
    private String zk;
    private String fj;
    private String zs;
    private String bu;
    private String di;
    private String hui;

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getZk() {
        return zk;
    }

    public void setZk(String zk) {
        this.zk = zk;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getBu() {
        return bu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public String getDi() {
        return di;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public String getHui() {
        return hui;
    }

    public void setHui(String hui) {
        this.hui = hui;
    }
}
