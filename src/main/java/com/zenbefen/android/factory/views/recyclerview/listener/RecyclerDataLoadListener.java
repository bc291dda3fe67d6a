/*
 * One callback for data requests; CCRecyclerViewLayout passes itself as recyclerLayout.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * 下拉刷新（isRefresh 为 true）和上拉加载更多
 */
public interface RecyclerDataLoadListener {
    void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh);
}
