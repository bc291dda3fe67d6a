/*
 * Holds one ad's title, material and outlink, each as a String with a plain getter and setter.
 */
package com.zenbefen.android.factory.bean;

/**
 * 弹窗或悬浮广告：图片、链接、标题
 */
public class CustomAdBean {
    private String ad_title;
    /**
     * ad_material is stored as given, with no check on its form.
     */
    private String ad_material;
    private String ad_outlink;

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_material() {
        return ad_material;
    }

    public void setAd_material(String ad_material) {
        this.ad_material = ad_material;
    }

    public String getAd_outlink() {
        return ad_outlink;
    }

    public void setAd_outlink(String ad_outlink) {
        this.ad_outlink = ad_outlink;
    }
}
