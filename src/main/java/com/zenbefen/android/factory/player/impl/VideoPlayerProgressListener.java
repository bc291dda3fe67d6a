package com.zenbefen.android.factory.player.impl;

/**
 * 播放进度监听
 */
public interface VideoPlayerProgressListener {
    // 已播放百分比, 0-100
    void onProgress(int percent);
}
