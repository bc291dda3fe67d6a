/*
 * Container for the callback that IVideoPlayer.captureScreen reports its result through.
 */
package com.zenbefen.android.factory.player.util;

public class VideoPlayerUtil {

    /**
     * 截图回调
     */
    public interface ICaptureCallBack {
        // 截图已存到 path
        void onSuccess(String path);

        void onFaild();
    }
}
