/*
 * Holds one entry of the mix list. It extends ItemBaseBean, so it also carries id and column_id
 * and implements Serializable. Besides server fields, it holds nested entries of the same type and
 * flags for ads, exposure and refresh. Each accessor reads or writes one field with no check or
 * copy, so lists are shared by reference. Several fields have only a setter in this class.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 混合列表（样式 12）的一条内容
 */
public class Mix12Bean extends ItemBaseBean {
    /**
     * From site_id on, values are kept as strings exactly as given. This includes counts such as
     * comment_num, share_num and click_num and flags such as isSubscribe, live_status and isTop;
     * nothing here parses them.
     */
    private String site_id;
    private String column_info_name;
    private String content;
    private String title;
    private String brief;
    private String module_id;
    private String bundle_id;
    private String outlink;
    private String publish_time;
    /**
     * content_id is separate from the inherited id, and each is set on its own.
     */
    private String content_id;
    private String cssid;
    private String content_fromid;
    private String column_name;
    private String keywords;
    private String comment_num;
    private String share_num;
    private String ori_url;
    private String content_url;
    private String tuji_num;
    private String third_id;
    private String third_sec_id;
    private String infoType;
    private String live_status;
    private String child_num;
    private String praise_num;
    private String click_num;
    private String source;
    /**
     * The leading underscore carries into the accessor names get_ext_tag and set_ext_tag.
     */
    private String _ext_tag;
    private String subscribe_name;
    private String subscribe_logo;
    private String isSubscribe;
    private String subscribeTime;
    private String subscribeBrief;
    private String subscribe_id;
    private String duration;
    private String imgUrl;
    private String video;
    private String videoInfoType;
    /**
     * child_datas holds plain strings, while child_list_datas holds nested Mix12Bean entries; the
     * two are set separately.
     */
    private List<String> child_datas;
    /**
     * commentList and portraitList nest Mix12Bean, so an entry can contain entries of its own
     * type.
     */
    private ArrayList<Mix12Bean> commentList;
    private ArrayList<Mix12Bean> portraitList;
    private String channelTag;
    private String from;
    private ArrayList<ReasonBean> feedbacks;
    private String infoId;
    private String recId;
    /**
     * praise is a boolean, while praise_num, praise_count and duanzi_is_praise are strings; each
     * is set on its own and none updates the others.
     */
    private boolean praise;
    /**
     * ad is false and adPos is 0 until set.
     */
    private boolean ad;
    private int adPos;
    private String card_mark;
    private String card_mark_color;
    private String offset;
    private String isTop;
    /**
     * Each element is an array of entries, so one marquee slot holds several entries.
     */
    private ArrayList<Mix12Bean[]> marqueeList;
    private List<Mix12Bean> child_list_datas;
    private String praise_count;
    private String author;
    private String create_user;
    private String duanzi_is_praise;
    private String user_id;
    private String watch_time;
    /**
     * needRefresh, explosured and fuse are false and explosureTime is 0 until set.
     */
    private boolean needRefresh;
    /**
     * explosureTime is a long whose unit is not fixed by this class.
     */
    private long explosureTime;
    private boolean explosured;
    private boolean fuse;
    private ArrayList<Mix12SubscribeListBean> subscribeBeans;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setColumn_info_name(String column_info_name) {
        this.column_info_name = column_info_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public void setOri_url(String ori_url) {
        this.ori_url = ori_url;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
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

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String get_ext_tag() {
        return _ext_tag;
    }

    public void set_ext_tag(String _ext_tag) {
        this._ext_tag = _ext_tag;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public String getSubscribe_logo() {
        return subscribe_logo;
    }

    public void setSubscribe_logo(String subscribe_logo) {
        this.subscribe_logo = subscribe_logo;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getSubscribeBrief() {
        return subscribeBrief;
    }

    public void setSubscribeBrief(String subscribeBrief) {
        this.subscribeBrief = subscribeBrief;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoInfoType() {
        return videoInfoType;
    }

    public void setVideoInfoType(String videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through this bean.
     */
    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    /**
     * Stores the given list reference; no getter for commentList exists in this class.
     */
    public void setCommentList(ArrayList<Mix12Bean> commentList) {
        this.commentList = commentList;
    }

    public void setPortraitList(ArrayList<Mix12Bean> portraitList) {
        this.portraitList = portraitList;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Returns the stored list itself, so editing it changes this bean's feedbacks.
     */
    public ArrayList<ReasonBean> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(ArrayList<ReasonBean> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    /**
     * Reads only the boolean praise flag, not any of the string praise counts.
     */
    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    /**
     * ad has a setter but no getter in this class.
     */
    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public int getAdPos() {
        return adPos;
    }

    /**
     * adPos is a plain int with no range check.
     */
    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public void setCard_mark_color(String card_mark_color) {
        this.card_mark_color = card_mark_color;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    /**
     * Returns the stored list itself; each element is an array of entries.
     */
    public ArrayList<Mix12Bean[]> getMarqueeList() {
        return marqueeList;
    }

    public void setMarqueeList(ArrayList<Mix12Bean[]> marqueeList) {
        this.marqueeList = marqueeList;
    }

    /**
     * Returns the stored list itself, which may be null if never set.
     */
    public List<Mix12Bean> getChild_list_datas() {
        return child_list_datas;
    }

    public void setChild_list_datas(List<Mix12Bean> child_list_datas) {
        this.child_list_datas = child_list_datas;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Returns 0 until setExplosureTime is called.
     */
    public long getExplosureTime() {
        return explosureTime;
    }

    public void setExplosureTime(long explosureTime) {
        this.explosureTime = explosureTime;
    }

    /**
     * Read together with getExplosureTime, but each field is set separately.
     */
    public boolean isExplosured() {
        return explosured;
    }

    public void setExplosured(boolean explosured) {
        this.explosured = explosured;
    }

    public void setFuse(boolean fuse) {
        this.fuse = fuse;
    }

    /**
     * Returns the stored list itself, or null if never set.
     */
    public ArrayList<Mix12SubscribeListBean> getSubscribeBeans() {
        return subscribeBeans;
    }

    public void setSubscribeBeans(ArrayList<Mix12SubscribeListBean> subscribeBeans) {
        this.subscribeBeans = subscribeBeans;
    }
}
