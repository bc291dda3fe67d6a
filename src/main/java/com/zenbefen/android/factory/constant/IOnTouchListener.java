/*
 * One callback whose boolean tells the parent whether to stop intercepting touch events.
 */
package com.zenbefen.android.factory.constant;

/**
 * 列表头部（如轮播图）拖动时，请求下拉刷新的父布局停止或恢复拦截触摸
 */
public interface IOnTouchListener {
    void setDisallowInterceptTouchEvent(boolean isIntercept);
}
