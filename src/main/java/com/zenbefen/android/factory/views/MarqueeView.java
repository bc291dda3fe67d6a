/*
 * Shows one item view at a time in a FrameLayout and flips to the next every 3 s, sliding it up
 * from below. start shows item 0 and calls schedule. schedule cancels any pending flip and posts a
 * new one only when the view has started, is not paused, is attached, and the list has more than
 * one item. flipRunnable then re-posts itself. Attaching and visibility changes call schedule, and
 * detaching cancels. A click reports the current position and view.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 滚动标题栏：一次显示一条（条目视图由 IMarqueeItem 生成），每 3 秒自下而上换到下一条；
 * 页面不可见（1）时暂停，可见（0）时继续；点击回调当前条目
 */
public class MarqueeView extends FrameLayout {
    /**
     * Delay between flips, in milliseconds.
     */
    private static final int INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replacing the list does not redraw; call start again to show it from the first item.
     */
    private List<?> newsList;
    private IMarqueeItem marqueeItem;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the item currently shown, always reduced modulo the list size.
     */
    private int position;
    private boolean started;
    private boolean paused;

    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            showItem(position + 1, true);
            // Re-posts without rechecking the conditions in schedule; only schedule and
            // onDetachedFromWindow stop the cycle.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Child 0 is the only child, because showItem removes the others first.
                if (onItemClickListener != null && getChildCount() > 0) {
                    onItemClickListener.onItemClick(position, getChildAt(0));
                }
            }
        });
    }

    public void setNewsList(List<?> newsList) {
        this.newsList = newsList;
    }

    public void setIMarqueeCallback(IMarqueeItem marqueeItem) {
        this.marqueeItem = marqueeItem;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 从第一条开始显示并滚动
     */
    public void start() {
        started = true;
        showItem(0, false);
        schedule();
    }

    public void setOnWindowVisibilityChanged(int visibility) {
        // 0 is View.VISIBLE; any other value pauses flipping until visible again.
        paused = visibility != 0;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(flipRunnable);
        // With a single item, start still shows it but nothing flips.
        if (started && !paused && ViewCompat.isAttachedToWindow(this) && newsList != null && newsList.size() > 1) {
            handler.postDelayed(flipRunnable, INTERVAL);
        }
    }

    private void showItem(int index, boolean animate) {
        if (newsList == null || newsList.isEmpty() || marqueeItem == null) {
            return;
        }
        // Wraps around; for example, with 5 items, showing index 5 after position 4 gives position
        // 0.
        position = index % newsList.size();
        View view = marqueeItem.getItemView(position, newsList.get(position));
        // A new view is built for each flip and the previous one is removed.
        removeAllViews();
        addView(view);
        if (animate) {
            // Slides in from one full height below its place to its place over 400 ms.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(400);
            view.startAnimation(in);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes flipping after the view is re-attached, if the other conditions in schedule
        // still hold.
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(flipRunnable);
    }

    public interface IMarqueeItem {
        View getItemView(int position, Object data);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
