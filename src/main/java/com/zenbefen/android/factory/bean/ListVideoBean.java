/*
 * Holds one video played inside a list: id, url, title, list position and orientation flag, each
 * with a plain accessor.
 */
package com.zenbefen.android.factory.bean;

/**
 * 列表内播放的视频
 */
public class ListVideoBean {
    private String id;
    private String url;
    private String title;
    /**
     * position is 0 until set.
     */
    private int position;
    private boolean isVertical;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isVertical() {
        return isVertical;
    }

    /**
     * The setter is named setIsVertical, while the getter is isVertical; isVertical is false until
     * set.
     */
    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;
    }
}
