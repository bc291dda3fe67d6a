/*
 * Callback pair CCRecyclerViewLayout fires as list rows attach to or detach from the window.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * 条目进入或离开窗口，pos 为 adapter 位置
 */
public interface RecyclerChildAttachedListener {
    void onChildAttachedToWindow(int pos);

    void onChildDetachedFromWindow(int pos);
}
