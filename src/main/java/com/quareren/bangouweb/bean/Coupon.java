/*
 * Carries one coupon's fields as strings. It is filled by fastjson and passed between screens
 * through Intent extras.
 */
package com.quareren.bangouweb.bean;

import java.io.Serializable;

/**
 * 优惠券（fastjson 解析 defaultyouhui；经 Intent 传递）
 */
public class Coupon implements Serializable {

    /**
     * fastjson binds JSON keys through these getter and setter names, so renaming a pair changes
     * which key fills the field.
     */
    private String youhuiid;
    private String youhuinum;
    private String startdate;
    private String enddate;
    /**
     * status, need and both dates are raw server strings; nothing here checks or parses them.
     */
    private String status;
    private String need;

    public String getYouhuiid() {
        return youhuiid;
    }

    public void setYouhuiid(String youhuiid) {
        this.youhuiid = youhuiid;
    }

    public String getYouhuinum() {
        return youhuinum;
    }

    public void setYouhuinum(String youhuinum) {
        this.youhuinum = youhuinum;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }
}
