/*
 * Video view built on Tencent's TXCloudVideoView that implements IVideoPlayer with a ring of three
 * TXVodPlayer instances, all rendering into this view. currentPos selects the player that every
 * control call acts on. setIsPlayNext stops the current player and moves currentPos around the
 * ring, and a later setUrl starts the new address on the selected player. Playback events from all
 * three players come back through onPlayEvent. That method records the view size and progress and
 * fires the listener's prepared and completed callbacks.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.IVideoPlayer;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.impl.VideoPlayerProgressListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.Util;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TencentPreLoadPlayer extends TXCloudVideoView implements IVideoPlayer, ITXVodPlayListener {
    // 设置播放视频地址
    private String url;
    /**
     * Looked up by currentPos in setUrl; a true entry makes setUrl reapply auto-play and this view
     * before starting playback.
     */
    private SparseArray<Boolean> mVodMaps;
    private TXVodPlayer[] mVodPlayers;
    private VideoPlayerProgressListener mVideoPlayerProgressListener;
    /**
     * Both in milliseconds, taken from the most recent progress event.
     */
    private long duration, curDuration;
    // 对外暴露的播放监听接口
    private VideoPlayerListener listener;
    // 是否加载过
    private boolean isPrepared;

    public TencentPreLoadPlayer(Context context) {
        super(context);
        init(context);
    }

    public TencentPreLoadPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context mContext) {
        mVodMaps = new SparseArray<>();

        // Each player is set to auto-play, reports to this listener and draws into this view, so a
        // startPlay call begins playback without a separate play call.
        mVodPlayers = new TXVodPlayer[3];
        for (int i = 0; i < mVodPlayers.length; i++) {
            TXVodPlayer mVodPlayer = new TXVodPlayer(mContext);
            mVodPlayer.setRenderMode(1);
            mVodPlayer.setRenderRotation(0);
            mVodPlayer.setVodListener(this);
            mVodPlayers[i] = mVodPlayer;
            mVodPlayers[i].setPlayerView(this);
            mVodPlayers[i].setAutoPlay(true);
        }
    }


    public void setPrepared(String lastUrl, String nextUrl) {
    }

    private int currentPos = 0;

    /**
     * Wraps around the ring: with three players, position 2 moves to 0.
     */
    private int getNextPos() {
        int pos = currentPos + 1;
        if (pos > mVodPlayers.length - 1) pos = 0;
        return pos;
    }

    /**
     * Wraps backwards: position 0 moves to 2.
     */
    private int getLastPos() {
        int pos = currentPos - 1;
        if (pos < 0) pos = mVodPlayers.length - 1;
        return pos;
    }

    @Override
    public void play() {
        mVodPlayers[currentPos].resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVodPlayers[currentPos].stopPlay(true);
    }

    @Override
    public void onpause() {
        // Pauses the hosting video view as well as the active player.
        onPause();
        mVodPlayers[currentPos].pause();
    }

    @Override
    public void onstop() {
        mVodPlayers[currentPos].stopPlay(false);
    }

    @Override
    public long getTime() {
        return duration;
    }

    @Override
    public long getCurrentPos() {
        return curDuration;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
        isPrepared = false;
        // Both branches start the URL; the mapped case first re-binds auto-play and this view to
        // the player at currentPos.
        if (mVodMaps.get(currentPos) != null && mVodMaps
                .get(currentPos)){
            mVodPlayers[currentPos].setAutoPlay(true);
            mVodPlayers[currentPos].setPlayerView(this);
            mVodPlayers[currentPos].startPlay(url);
        }else{
            mVodPlayers[currentPos].startPlay(url);
        }

    }
    /**
     * The sign picks the direction: a negative value stops the current player and advances, a
     * positive value stops it and steps back, and zero does nothing.
     */
    public void setIsPlayNext(int isPlayNext){
        if (isPlayNext < 0){
            mVodPlayers[currentPos].stopPlay(true);
            currentPos = getNextPos();
        }else if (isPlayNext > 0){
            mVodPlayers[currentPos].stopPlay(true);
            currentPos = getLastPos();
        }
    }

    private Handler handler = new Handler();
    private long seekTo;
    /**
     * Seeks the current player to seekTo converted from milliseconds to seconds, e.g. 65000
     * becomes 65.
     */
    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            mVodPlayers[currentPos].seek((int) seekTo / 1000);
        }
    };

    @Override
    public boolean seek(long to) {
        seekTo = to;
        // Debounces: a new seek within 100 ms cancels the pending one, so only the last target is
        // applied.
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable, 100);
        return true;
    }

    @Override
    public int getPlayerType() {
        return 2;
    }

    @Override
    public boolean isplay() {
        return mVodPlayers[currentPos].isPlaying();
    }

    @Override
    public void onresume() {
        mVodPlayers[currentPos].resume();
    }

    @Override
    public void captureScreen(VideoPlayerUtil.ICaptureCallBack callback) {
        // The file name is the current time to the second, and the image is saved as a PNG under
        // the screenshot path. The callback receives the path on success, or onFaild on a file or
        // write error.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String picName = sdf.format(new Date());
        String mPath = Util.getScreenShotPath() + picName + ".png";
        Bitmap bitmap = getVideoView().getBitmap();
        File imageFile = new File(mPath);
        try (OutputStream fout = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            callback.onSuccess(mPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onFaild();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFaild();
        }
    }

    @Override
    public void setParams(android.view.ViewGroup.LayoutParams layoutParams) {
        getView().setLayoutParams(layoutParams);
    }

    @Override
    public void setLive(boolean isLive) {

    }

    private int width;
    private int height;

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    @Override
    public void setVolumeMuteMode(boolean isMuteMode) {

    }

    @Override
    public void saveToBackVideoDuration(int time) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // Events from any of the three players land here without checking which player sent them;
        // codes other than these four are ignored.
        if (event == 2004) {
            resultStart();
        } else if (event == 2007) {
            resultBuffer();
        } else if (event == 2005) {
            resultUpdateProgress(bundle);
        } else if (event == 2006) {
            resultCompletion();
        }
    }

    private void resultStart() {
        try {
            // The measured view size is what getVideoWidth and getVideoHeight later return.
            width =getMeasuredWidth();
            height = getMeasuredHeight();
            // For a portrait view, the layout width is scaled to keep the measured ratio at the
            // layout height. For example, 540x960 measured with a layout height of 1920 gives a
            // width of 1080. A match_parent or wrap_content height keeps the width.
            if(width < height){
                ViewGroup.LayoutParams params = getView().getLayoutParams();
                if(params != null && params.height > 0){
                    params.width = (params.height*width)/ height;
                    getView().setLayoutParams(params);
                }
            }
        }catch (Exception e){

        }
    }

    private void resultBuffer() {
    }

    private void resultUpdateProgress(Bundle bundle) {
        if (null != bundle) {
            // The bundle values are in seconds and are converted to milliseconds, e.g. 30 becomes
            // 30000.
            curDuration = bundle.getInt("EVT_PLAY_PROGRESS") * 1000;
            duration = bundle.getInt("EVT_PLAY_DURATION") * 1000;
        }

        // Percent played, e.g. 30000 of 120000 gives 25; the duration check avoids dividing by
        // zero before the length is known.
        if (duration != 0 && null != mVideoPlayerProgressListener) {
            mVideoPlayerProgressListener.onProgress((int) ((float) curDuration / duration * 100));
        }

        // The first progress event after setUrl is the one that signals prepared.
        if (null != listener && !isPrepared) {
            listener.prepared();
            isPrepared = true;
        }
    }

    private void resultCompletion() {
        if (null != listener) {
            listener.completed();
        }
    }

    @Override
    public void setLooping(boolean isLooping) {

    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void setShowCenterCrop(boolean showCenterCrop) {

    }

    public void setVideoProgressListener(VideoPlayerProgressListener listener) {
        this.mVideoPlayerProgressListener = listener;
    }
}
