/*
 * Mutable holder for one list entry: an id, a name, an int and two type strings, exposed through
 * plain accessors with no logic.
 */
package com.quareren.bangouweb.bean;

/**
 * 首页分类、商圈、排序、热词条目
 */
public class PowItemBean {

    private String pID;
    private String pName;
    /**
     * The only non-String field; left unset it reads as 0.
     */
    private int pReIcon;
    private String type;
    private String typeNum;

    public String getpID() {
        return pID;
    }

    public void setpID(String pID) {
        this.pID = pID;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    public int getpReIcon() {
        return pReIcon;
    }

    public void setpReIcon(int pReIcon) {
        this.pReIcon = pReIcon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeNum() {
        return typeNum;
    }

    public void setTypeNum(String typeNum) {
        this.typeNum = typeNum;
    }
}
