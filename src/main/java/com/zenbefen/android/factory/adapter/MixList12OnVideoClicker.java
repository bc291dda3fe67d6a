/*
 * Click listener for list video covers: a plain click passes the clicked view as both arguments to
 * the two-view callback.
 */
package com.zenbefen.android.factory.adapter;

import android.view.View;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;

/**
 * 列表视频封面的点击：封面视图既是播放器的位置和大小参照（v），也带着视频信息（layout_animation 的 tag）
 */
public abstract class MixList12OnVideoClicker extends OnClickEffectiveListener {

    public abstract void onClickEffective(View v, View layout_animation);

    @Override
    public void onClickEffective(View v) {
        onClickEffective(v, v);
    }
}
