package com.zenbefen.android.factory.player.impl;

/**
 * 播放监听
 */
public interface VideoPlayerListener {
    // 地址设置后第一次播放进度
    void prepared();

    // 播放结束
    void completed();
}
