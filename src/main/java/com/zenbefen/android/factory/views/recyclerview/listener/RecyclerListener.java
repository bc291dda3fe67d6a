package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * 发起加载的列表控件（传给 RecyclerDataLoadListener.onLoadMore）
 */
public interface RecyclerListener {
}
