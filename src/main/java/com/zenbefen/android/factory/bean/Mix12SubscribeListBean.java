/*
 * Holds one entry of a subscription recommendation card as plain strings written through setters.
 * Callers read back only the site id, title, image address and follow state. Because it is
 * Serializable, the whole entry can travel through Java serialization, for example inside an
 * Android Bundle.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 列表中订阅推荐卡片的一项
 */
public class Mix12SubscribeListBean implements Serializable {
    private String id;
    private String site_id;
    private String title;
    private String brief;
    private String content;
    private String imgUrl;
    /**
     * The follow state is stored as text rather than a boolean. getIs_follow returns it unparsed,
     * and it is null until setIs_follow runs.
     */
    private String is_follow;
    private String subscribe_mdid;
    private String keywords;
    private String fuse_id;

    public void setId(String id) {
        this.id = id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setSubscribe_mdid(String subscribe_mdid) {
        this.subscribe_mdid = subscribe_mdid;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setFuse_id(String fuse_id) {
        this.fuse_id = fuse_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIs_follow() {
        return is_follow;
    }
}
