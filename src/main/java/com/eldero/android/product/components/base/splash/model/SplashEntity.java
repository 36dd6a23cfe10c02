package com.eldero.android.product.components.base.splash.model;

/**
 * One splash page: its caption and image URL (a row of the jmportal.db database).
 */
public class SplashEntity {

    private String text;
    private String infoImg;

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
