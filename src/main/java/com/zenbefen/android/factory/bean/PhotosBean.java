/*
 * Models a photo-set detail on top of the shared statistics and share bean: page address, comment
 * count, subscription id, feed identifiers and an ordered image list. NewsDetailPresenter fills it
 * in two ways. For network responses, fastjson matches JSON keys to the setter names. For feed
 * JSON, fields are copied by hand and infoId is written into both id and infoId.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 图集详情：图片列表（地址和说明）、评论数、订阅号，有料内容带 infoType/infoId 和第三方评论 id；
 * 作为相关图集时可带 outlink（外链或模块链接）
 */
public class PhotosBean extends CloudStatisticsShareBean {
    private String content_url;
    private String outlink;
    private String comment_num;
    private String subscribe_id;
    private String infoType;
    /**
     * For feed-built beans this holds the same value as id, because the presenter copies one into
     * the other.
     */
    private String infoId;
    private String third_id;
    private String third_sec_id;
    /**
     * Keeps images in the order delivered. It is null when a fastjson response omits the key, and
     * an empty list when a feed JSON has an empty images array.
     */
    private List<ImgBean> imgs;

    /**
     * Static, so it can be built with new PhotosBean.ImgBean(), as the feed parser does; that
     * parser maps the JSON key desc onto brief.
     */
    public static class ImgBean {
        private String url;
        private String brief;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public List<ImgBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgBean> imgs) {
        this.imgs = imgs;
    }
}
