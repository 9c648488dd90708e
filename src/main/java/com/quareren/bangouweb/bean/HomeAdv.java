/*
 * One home page advert. Photo and text info id can be read back; content and infotype have setters
 * only.
 */
package com.quareren.bangouweb.bean;

/**
 * 首页广告（旧版首页）
 */
public class HomeAdv {

    private String content;
    private String infotype;
    private String photo;
    private String textInfoid;

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returned exactly as stored; no conversion to a number happens here.
     */
    public String getTextInfoid() {
        return textInfoid;
    }

    public void setTextInfoid(String textInfoid) {
        this.textInfoid = textInfoid;
    }
}
