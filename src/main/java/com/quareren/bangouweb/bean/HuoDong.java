/*
 * Holds four string fields, mj, zk, fj and zs, for a shop's activities; Serializable so it can be
 * put in Intent extras.
 */
package com.quareren.bangouweb.bean;

import java.io.Serializable;

/**
 * 商家活动（旧版首页）
 */
public class HuoDong implements Serializable {

    /**
     * Each field is a raw server string; no value is checked or converted here.
     */
    private String mj;
    private String zk;
    private String fj;
    private String zs;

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
}
