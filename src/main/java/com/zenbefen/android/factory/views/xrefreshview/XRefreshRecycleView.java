/*
 * Vertical LinearLayout holding a header TextView that starts at zero height, a RecyclerView that
 * takes the space left over, and a hidden footer. Touch interception takes over a downward drag
 * only when the list is at its top, nothing is refreshing and a child has not disallowed it.
 * onTouchEvent then sets the header to half the finger travel; on release it either starts a
 * refresh or animates the header back. Scrolling down to the last item with load-more on shows the
 * footer and calls onLoadMore. The refreshing and loadingMore flags block repeat requests until
 * the matching stop call.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;

/**
 * 下拉刷新容器：列表在顶部时下拉拉出头部，松手时超过刷新高度就刷新；开启加载更多时，向下滚到最后一条触发加载
 */
public class XRefreshRecycleView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Header height in px, from 56 dp, that a pull must reach to refresh and that the header holds
     * while refreshing.
     */
    private final int refreshHeight = Util.dip2px(56);
    /**
     * Minimum downward move in px before a drag counts as a pull, taken from the system's scaled
     * touch slop.
     */
    private final int touchSlop;
    private final TextView headerView;
    private final TextView footerView;
    private final RecyclerView recyclerView;
    private OnRefreshListener refreshListener;
    private RecyclerHeaderMoveListener headerMoveListener;
    private ValueAnimator headerAnimator;
    /**
     * All start false, so load-more stays off until setPullLoadEnable(true).
     */
    private boolean refreshing, loadingMore, pullLoadEnable, disallowIntercept;
    /**
     * Y of the last ACTION_DOWN seen in onInterceptTouchEvent; onTouchEvent measures pull distance
     * from it.
     */
    private float downY;

    public XRefreshRecycleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // Height 0 hides the header until a pull or an animation changes its layout-params height.
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Height 0 with weight 1 gives the list all height left after header and footer.
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, Util.dip2px(12), 0, Util.dip2px(12));
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                // dy > 0 limits this to scrolling toward the end. With 20 items, a last visible
                // position of 19 (>= 19) triggers; 18 does not.
                if (dy > 0 && pullLoadEnable && !loadingMore && !refreshing && rv.getAdapter() != null
                        && manager.findLastVisibleItemPosition() >= rv.getAdapter().getItemCount() - 1) {
                    // Set before calling out, so further scroll events during the load do not fire
                    // onLoadMore again.
                    loadingMore = true;
                    footerView.setText(R.string.mix12_loading_more);
                    footerView.setVisibility(VISIBLE);
                    if (refreshListener != null) {
                        refreshListener.onLoadMore();
                    }
                }
            }
        });
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setHeaderMoveListener(RecyclerHeaderMoveListener listener) {
        this.headerMoveListener = listener;
    }

    /**
     * 头部的轮播图拖动时不拦截下拉
     */
    public void disallowInterceptTouchEvent(boolean disallow) {
        // Read on each ACTION_MOVE in onInterceptTouchEvent and stays in effect until changed.
        this.disallowIntercept = disallow;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public void startRefresh() {
        // A second call while refreshing is ignored, so onRefresh fires once per refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerView.setText(R.string.mix12_refreshing);
        // The animation ends at refreshHeight, keeping the header open with the refreshing text
        // until stopRefresh.
        animateHeader(refreshHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void stopRefresh() {
        // Also works when no refresh is running; the header is still animated to 0.
        refreshing = false;
        animateHeader(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // DOWN is recorded but never intercepted, so the list still receives taps and ordinary
            // scrolls.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Intercepts only a move more than touchSlop downward while canScrollVertically(-1) is
            // false, meaning the list cannot scroll further up. Once this returns true, the rest
            // of the gesture goes to onTouchEvent.
            return !disallowIntercept && !refreshing && ev.getY() - downY > touchSlop && !recyclerView.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Half the finger travel, never below 0. At density 1 refreshHeight is 56 px: a 150 px
        // drag gives 75 and shows the release text, while a 100 px drag gives 50 and does not.
        int height = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(height);
                headerView.setText(height >= refreshHeight ? R.string.mix12_release_refresh : R.string.mix12_pull_refresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At or past refreshHeight it refreshes, and startRefresh animates the header from
                // the dragged height to exactly refreshHeight; otherwise the header springs back
                // to 0.
                if (height >= refreshHeight) {
                    startRefresh();
                } else {
                    animateHeader(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Cancels any running header animation first so two animators never write the height together,
     * then animates from the current height to the target over 250 ms.
     */
    private void animateHeader(int to) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        headerAnimator = ValueAnimator.ofInt(headerView.getLayoutParams().height, to).setDuration(250);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    /**
     * Writes the height straight into the existing layout params and asks for layout. The listener
     * gets the fraction of refreshHeight: at density 1, height 28 gives 0.5, and pulls past
     * refreshHeight give values above 1.
     */
    private void setHeaderHeight(int height) {
        headerView.getLayoutParams().height = height;
        headerView.requestLayout();
        if (headerMoveListener != null) {
            headerMoveListener.onHeaderMove((double) height / refreshHeight, height);
        }
    }
}
