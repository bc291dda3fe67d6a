/*
 * Defines what a video player implementation exposes: lifecycle forwarding, address and playback
 * control, duration and position queries in milliseconds, snapshots reported through
 * VideoPlayerUtil.ICaptureCallBack, and display options such as scaling, muting and looping.
 */
package com.zenbefen.android.factory.player;

import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;

/**
 * 视频播放器
 */
public interface IVideoPlayer {
    // 播放当前视频
    void play();

    /**
     * Releases the player. onpause, onstop and onresume mirror the host's matching lifecycle
     * steps.
     */
    void onDestroy();

    void onpause();

    void onstop();

    void onresume();

    // 总时长, 毫秒
    long getTime();

    // 当前播放位置, 毫秒
    long getCurrentPos();

    // 放进布局的播放器视图
    View getView();

    void setPlayerListener(VideoPlayerListener listener);

    String getUrl();

    // 设置地址并开始播放
    void setUrl(String url);

    // 跳转, 毫秒
    boolean seek(long to);

    int getPlayerType();

    boolean isplay();

    // 截图存为 PNG
    void captureScreen(VideoPlayerUtil.ICaptureCallBack callback);

    void setParams(ViewGroup.LayoutParams layoutParams);

    void setLive(boolean isLive);

    int getVideoWidth();

    int getVideoHeight();

    void setVolumeMuteMode(boolean isMuteMode);

    void saveToBackVideoDuration(int time);

    void setLooping(boolean isLooping);

    void setShowCenterCrop(boolean showCenterCrop);
}
