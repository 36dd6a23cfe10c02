package com.eldero.android.product.components.base.splash.model;

/**
 * One splash page: its caption and image URL (a row of the jmportal.db database).
 */
public class SplashEntity {

    private String text;// 闪屏文字
    private String infoImg;// 闪屏图片地址

    public SplashEntity() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getInfoImg() {
        return infoImg;
    }

    public void setInfoImg(String infoImg) {
        this.infoImg = infoImg;
    }
}
