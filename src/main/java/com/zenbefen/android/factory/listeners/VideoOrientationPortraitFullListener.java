/*
 * ListVideoView in VideoPlayerOfRecyclerView calls this from its full-screen button and from
 * updateOrientationPortraitFull.
 */
package com.zenbefen.android.factory.listeners;

/**
 * 播放器进入（true）或退出（false）竖屏全屏
 */
public interface VideoOrientationPortraitFullListener {
    void verticalFull(boolean vertical);
}
