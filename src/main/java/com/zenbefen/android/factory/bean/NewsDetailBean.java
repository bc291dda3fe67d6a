/*
 * Extends the shared statistics and share bean with a video's cover image, video address, content
 * page address and comment count. Each is a plain string with a getter and a setter.
 */
package com.zenbefen.android.factory.bean;

/**
 * 视频详情：封面、视频地址、分享链接和评论数；正文由页面模板按接口字段填充
 */
public class NewsDetailBean extends CloudStatisticsShareBean {
    private String indexpic;
    private String video;
    private String content_url;
    /**
     * The count is kept as text, so no number conversion happens here and a non-numeric value is
     * stored as it arrives.
     */
    private String comment_num;

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }
}
