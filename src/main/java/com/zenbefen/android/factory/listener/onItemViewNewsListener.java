/*
 * Callbacks a list item raises for its actions. Refresh takes no argument, while the other four
 * receive the ItemBaseBean they act on.
 */
package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ItemBaseBean;

/**
 * 列表条目上的操作：刷新、听新闻、收藏、下载、分享
 */
public interface onItemViewNewsListener {
    void onReFrashListViewListener();

    void onReadNewsClickListener(ItemBaseBean bean);

    void onConllectClickListener(ItemBaseBean bean);

    void onDownloadClickListener(ItemBaseBean bean);

    void onShareClickListener(ItemBaseBean bean);
}
