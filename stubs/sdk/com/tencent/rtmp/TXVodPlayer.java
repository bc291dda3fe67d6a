// Stand-in for the player SDK's TXVodPlayer (not served): a plain stand-in, it decodes nothing.
// It keeps the player's state and, while playing, reports the elapsed whole seconds once a second
// (event 2005) on the main looper, with duration 0.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private String url;
    private boolean playing, paused, stopped = true, begun;
    // 已播放秒数
    private int elapsed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            Bundle bundle = new Bundle();
            bundle.putInt("EVT_PLAY_PROGRESS", elapsed);
            bundle.putInt("EVT_PLAY_DURATION", 0);
            handler.postDelayed(this, 1000);
            report(2005, bundle);
        }
    };

    public TXVodPlayer(Context context) {
    }

    // Nothing is rendered, so the render mode and rotation change nothing.
    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    // Starts url from 0 s; without autoplay it waits paused for resume().
    public int startPlay(String url) {
        handler.removeCallbacks(tick);
        this.url = url;
        elapsed = 0;
        begun = false;
        stopped = false;
        playing = false;
        paused = true;
        if (autoPlay) {
            resume();
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacks(tick);
        playing = false;
        paused = false;
        stopped = true;
        return 0;
    }

    public void pause() {
        if (playing) {
            handler.removeCallbacks(tick);
            playing = false;
            paused = true;
        }
    }

    // Plays on from a pause; the first start reports event 2004.
    public void resume() {
        if (!paused) {
            return;
        }
        playing = true;
        paused = false;
        if (!begun) {
            begun = true;
            report(2004, new Bundle());
        }
        handler.postDelayed(tick, 1000);
    }

    public void seek(int seconds) {
        elapsed = seconds;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void report(int event, Bundle bundle) {
        if (listener != null) {
            listener.onPlayEvent(this, event, bundle);
        }
    }
}
