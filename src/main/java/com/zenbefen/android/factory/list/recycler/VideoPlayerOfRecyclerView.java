/*
 * Overlays one reusable player view on a RecyclerView row and keeps it aligned while the list
 * scrolls or its pull-down header moves. Calls must come in order: initVideoView builds the view
 * and a fresh player, setParams supplies the overlay container and layout manager,
 * setFragmentParent gives the full-screen parent, and setPlayInfo sets the video.
 * startMoveFloatContainer then attaches the view and starts playback. Scroll and header events
 * both go to syncPosition, which moves the container by translation and ends playback once the row
 * leaves the screen. The playing flag gates syncing, lifecycle forwarding and full-screen
 * switches.
 */
package com.zenbefen.android.factory.list.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.TencentPreLoadPlayer;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * 列表里的浮动播放器：盖在点击的视频条目上播放，随列表滚动和下拉头部移动，条目滚出屏幕时销毁；
 * 可全屏（竖屏全屏或横屏）再回到条目上
 */
public class VideoPlayerOfRecyclerView {

    /**
     * This is not RecyclerView.OnScrollListener, so list scroll events reach the player only when
     * forwarded through getScrollListener.
     */
    public interface IListScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * 播放器视图：TencentPreLoadPlayer 加一个全屏按钮
     */
    public static class ListVideoView extends FrameLayout {
        private TencentPreLoadPlayer player;
        private VideoOrientationPortraitFullListener verticalFullListener;
        /**
         * Set to true only by the full-screen button, and cleared only in
         * updateOrientationPortraitFull.
         */
        private boolean verticalFull;

        public ListVideoView(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
            ImageView fullButton = new ImageView(context);
            fullButton.setImageResource(R.drawable.mix12_video_full);
            // A 32dp square anchored to the bottom-right corner. It is added before any player, so
            // it stays above the player that newPlayer inserts at index 0.
            LayoutParams lp = new LayoutParams(Util.dip2px(32), Util.dip2px(32), Gravity.RIGHT | Gravity.BOTTOM);
            addView(fullButton, lp);
            fullButton.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The first tap enters portrait full screen and the next tap exits it. Without
                    // a listener the button does nothing and the flag stays false.
                    if (verticalFull) {
                        updateOrientationPortraitFull();
                    } else if (verticalFullListener != null) {
                        verticalFull = true;
                        verticalFullListener.verticalFull(true);
                    }
                }
            });
        }

        void newPlayer() {
            if (player != null) {
                // The previous player view is removed first, so the frame holds only one player at
                // a time.
                removeView(player);
            }
            player = new TencentPreLoadPlayer(getContext());
            // Index 0 places the player beneath the full-screen button, which keeps the button
            // visible and tappable.
            addView(player, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public TencentPreLoadPlayer getPlayer() {
            return player;
        }

        public void setVideoVerticalFullListener(VideoOrientationPortraitFullListener listener) {
            this.verticalFullListener = listener;
        }

        public boolean isVerticalFull() {
            return verticalFull;
        }

        /**
         * 退出竖屏全屏
         */
        public void updateOrientationPortraitFull() {
            if (verticalFull) {
                verticalFull = false;
                if (verticalFullListener != null) {
                    verticalFullListener.verticalFull(false);
                }
            }
        }
    }

    /**
     * Created once on the first initVideoView and reused for every later video; only its inner
     * player is replaced.
     */
    private ListVideoView videoView;
    private ViewGroup container;
    /**
     * Receives the player in landscape full screen; the player returns to container afterwards.
     */
    private ViewGroup fullParent;
    private LinearLayoutManager layoutManager;
    private ListVideoBean playInfo;
    /**
     * Pixel size of the player while it sits on a row, taken from initVideoView and reused on
     * every reattach.
     */
    private int width, height;
    // 封面在条目中的位置
    private int anchorOffsetX, anchorOffsetY;
    /**
     * True from startMoveFloatContainer(anchor, true) until onDestroy. Passing play as false
     * leaves it false, so the view is attached but never positioned or started.
     */
    private boolean playing;

    private final IListScrollListener scrollListener = new IListScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            syncPosition();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            syncPosition();
        }
    };

    /**
     * A header pull moves rows without a scroll event, so it resyncs too. The percent and offset
     * arguments are ignored, because the row's window location already reflects the move.
     */
    private final RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
            syncPosition();
        }
    };

    /**
     * The view is made only once, but the player is rebuilt on every call, so each video starts
     * with a fresh player.
     */
    public void initVideoView(Context context, Map<String, String> module_data, int width, int height) {
        this.width = width;
        this.height = height;
        if (videoView == null) {
            videoView = new ListVideoView(context);
        }
        videoView.newPlayer();
    }

    public void setParams(ViewGroup container, LinearLayoutManager layoutManager) {
        this.container = container;
        this.layoutManager = layoutManager;
    }

    public ListVideoView getVideoPlayer() {
        return videoView;
    }

    public void setFragmentParent(Object tintManager, ViewGroup fullParent) {
        this.fullParent = fullParent;
    }

    public IListScrollListener getScrollListener() {
        return scrollListener;
    }

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    /**
     * 要播放的视频；返回键交给 sign 的模块
     */
    public void setPlayInfo(ListVideoBean bean, String sign) {
        this.playInfo = bean;
        // This is a global static field, so the most recent call decides which module handles back
        // presses.
        Variable.InterceptSystemBackSign = sign;
    }

    /**
     * 播放器移到封面 anchor 上，play 为 true 时开始播放
     */
    public void startMoveFloatContainer(View anchor, boolean play) {
        // The row is looked up by the adapter position stored in playInfo. If that row is not laid
        // out, the previous anchor offsets are kept.
        View row = layoutManager.findViewByPosition(playInfo.getPosition());
        if (row != null) {
            int[] anchorLocation = location(anchor);
            int[] rowLocation = location(row);
            // The offsets are the anchor's position inside its row. Example: anchor at (40, 820)
            // in the window and row at (0, 780) gives an offset of (40, 40).
            anchorOffsetX = anchorLocation[0] - rowLocation[0];
            anchorOffsetY = anchorLocation[1] - rowLocation[1];
        }
        // Set before attach and syncPosition, because syncPosition returns early unless playing is
        // true.
        playing = play;
        // attach first detaches the view from any parent, so repeat calls and returns from full
        // screen do not fail Android's single-parent rule.
        attach(container, width, height);
        syncPosition();
        if (play) {
            // The address is set only after the view is attached and placed over the row.
            videoView.getPlayer().setUrl(playInfo.getUrl());
        }
    }

    private static int[] location(View view) {
        int[] location = new int[2];
        // Window coordinates are used so that differences between two views in the same window are
        // consistent.
        view.getLocationInWindow(location);
        return location;
    }

    private void attach(ViewGroup parent, int w, int h) {
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        parent.addView(videoView, new FrameLayout.LayoutParams(w, h));
    }

    /**
     * 跟着条目移动；条目不在屏幕上时销毁
     */
    private void syncPosition() {
        // Returns early when not playing or when the view sits in fullParent, so full-screen
        // playback is neither moved nor destroyed by scrolling.
        if (!playing || videoView.getParent() != container) {
            return;
        }
        View row = layoutManager.findViewByPosition(playInfo.getPosition());
        // findViewByPosition returns null once the row is scrolled away or recycled, and then
        // playback ends.
        if (row == null) {
            onDestroy();
            return;
        }
        int[] rowLocation = location(row);
        int[] base = location((View) container.getParent());
        // Translation is relative to the container's parent. Example: row at y=600, anchorOffsetY
        // 40 and parent at y=200 give a translationY of 440.
        container.setTranslationX(rowLocation[0] + anchorOffsetX - base[0]);
        container.setTranslationY(rowLocation[1] + anchorOffsetY - base[1]);
    }

    public void onDestroy() {
        // The playing flag makes repeat calls harmless. Portrait full screen is exited first, so
        // the listener hears false before the player is torn down; the view itself is kept for
        // reuse.
        if (videoView != null && playing) {
            playing = false;
            videoView.updateOrientationPortraitFull();
            videoView.getPlayer().onDestroy();
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
        }
    }

    /**
     * Lifecycle calls reach the player only while a video is playing.
     */
    public void onResume() {
        if (playing) {
            videoView.getPlayer().onresume();
        }
    }

    public void onPause() {
        if (playing) {
            videoView.getPlayer().onpause();
        }
    }

    public void onStop() {
        if (playing) {
            videoView.getPlayer().onstop();
        }
    }

    /**
     * 横屏时全屏，竖屏时回到条目上
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than landscape, including undefined, puts the player back on its
        // row.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateVericalFull();
        } else {
            updatePortraitVideo();
        }
    }

    /**
     * 全屏：播放器铺满 Fragment 根布局
     */
    public void updateVericalFull() {
        // The view is attached at MATCH_PARENT in both directions, covering fullParent.
        if (playing) {
            attach(fullParent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Reattaches at the stored row size, then repositions. If the row has gone meanwhile,
     * syncPosition ends playback.
     */
    public void updatePortraitVideo() {
        if (playing) {
            attach(container, width, height);
            syncPosition();
        }
    }
}
