/*
 * One home promotion item holding photo, title and jianjie strings, each with a getter and setter
 * pair that fastjson binds by name.
 */
package com.quareren.bangouweb.bean;

/**
 * 首页推广图（fastjson 解析 modephoto）
 */
public class HomeModeBean {

    private String photo;
    private String title;
    private String jianjie;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJianjie() {
        return jianjie;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }
}
