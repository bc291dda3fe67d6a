/*
 * Receives the raw detail response or an error string from HogeNewsFeedUtil.loadNewsDetails.
 */
package com.zenbefen.android.factory.util.newsfeed;

/**
 * 信息流详情回调
 */
public interface INewsFeedsCallBack {
    void onResponseSuccess(String json);

    void onResponseError(String error);
}
