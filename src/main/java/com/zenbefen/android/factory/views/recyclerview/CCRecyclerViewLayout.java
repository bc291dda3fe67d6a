/*
 * Wraps a pull-to-refresh list in a RelativeLayout and layers status views over it. Children stack
 * in add order: a background RecyclerView, the XRefreshRecycleView foreground, the empty and
 * failure labels, then the tip bar on top. A refresh, from a pull or startRefreshWithAnim, shows
 * the background list and asks the RecyclerDataLoadListener for data with isRefresh true. The
 * caller ends the cycle with showData, showEmpty or showFailure; each stops refresh and load-more
 * and hides the background FADE_TIME later. Load-more uses the same listener with isRefresh false.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.xrefreshview.XRefreshRecycleView;

/**
 * 上下拉刷新的列表：前景列表在 XRefreshRecycleView 里，刷新后新数据淡入时背景列表（刷新前的数据）垫在后面；
 * 另有刷新条数提示、空数据和加载失败（点击重试）的状态
 */
public class CCRecyclerViewLayout extends RelativeLayout implements RecyclerListener, XRefreshRecycleView.OnRefreshListener {
    /**
     * Computed once when the class loads, from 32 dp through Util.dip2px.
     */
    public static final int TIP_HEIGHT = Util.dip2px(32);
    /**
     * Milliseconds the refresh-count tip stays up after each showRefreshNum.
     */
    private static final long TIP_TIME = 2000;
    /**
     * Milliseconds after stopRefresh before the background list is hidden.
     */
    private static final long FADE_TIME = 350;

    private final RecyclerView recycleViewBg;
    private final XRefreshRecycleView xRefreshRecycleView;
    private final TextView tipView;
    private final TextView emptyView;
    private final TextView failureView;
    private RecyclerDataLoadListener loadListener;

    /**
     * Posted with a delay instead of run at once, so a later tip can cancel and restart the timer.
     */
    private final Runnable hideTip = new Runnable() {
        @Override
        public void run() {
            tipView.setVisibility(GONE);
        }
    };
    private final Runnable hideBg = new Runnable() {
        @Override
        public void run() {
            recycleViewBg.setVisibility(GONE);
        }
    };

    public CCRecyclerViewLayout(Context context) {
        super(context);
        recycleViewBg = new RecyclerView(context);
        recycleViewBg.setLayoutManager(new LinearLayoutManager(context));
        recycleViewBg.setVisibility(GONE);
        // Added first so it sits under every later child and only shows where the foreground is
        // not drawn.
        addView(recycleViewBg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        xRefreshRecycleView = new XRefreshRecycleView(context);
        xRefreshRecycleView.setOnRefreshListener(this);
        addView(xRefreshRecycleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = stateView(context, R.string.mix12_empty);
        failureView = stateView(context, R.string.mix12_failure);
        // Tapping the failure label retries: both labels are hidden and a refresh starts with the
        // header animation.
        failureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefreshWithAnim();
            }
        });
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0xCC3F8EE8);
        tipView.setVisibility(GONE);
        // Added last so it draws above the list; with no layout rules it sits at the top edge.
        addView(tipView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TIP_HEIGHT));
    }

    /**
     * Builds a grey, centred, 120 dp high label from a string resource id, adds it centred in this
     * layout and returns it hidden.
     */
    private TextView stateView(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF999999);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(120));
        lp.addRule(CENTER_IN_PARENT);
        addView(view, lp);
        return view;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // 前景不透明，背景列表只在前景淡入时露出
        xRefreshRecycleView.setBackgroundColor(color);
    }

    public RecyclerView getRecyclerview() {
        return xRefreshRecycleView.getRecyclerview();
    }

    public XRefreshRecycleView getxRefreshRecycleView() {
        return xRefreshRecycleView;
    }

    public RecyclerView getRecycleViewBg() {
        return recycleViewBg;
    }

    public void setAdapter(ModMixListStyle12Adapter adapter) {
        getRecyclerview().setAdapter(adapter);
    }

    public void setBgAdapter(ModMixListStyle12Adapter adapter) {
        recycleViewBg.setAdapter(adapter);
    }

    /**
     * 列表头部（轮播图、城市），放在前景列表第一行
     */
    public void setHeaderView(View header) {
        ((ModMixListStyle12Adapter) getRecyclerview().getAdapter()).setHeaderView(header);
    }

    public void setListLoadCall(RecyclerDataLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Each call registers one more RecyclerView listener; earlier ones stay. Positions come from
     * getChildAdapterPosition and can be RecyclerView.NO_POSITION (-1) when a view's adapter
     * position is unknown. The listener is called without a null check.
     */
    public void setChildAttachedListener(final RecyclerChildAttachedListener listener) {
        getRecyclerview().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                listener.onChildAttachedToWindow(getRecyclerview().getChildAdapterPosition(view));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                listener.onChildDetachedFromWindow(getRecyclerview().getChildAdapterPosition(view));
            }
        });
    }

    /**
     * If a refresh is already running, only the labels change, because
     * XRefreshRecycleView.startRefresh returns early while refreshing.
     */
    public void startRefreshWithAnim() {
        emptyView.setVisibility(GONE);
        failureView.setVisibility(GONE);
        xRefreshRecycleView.startRefresh();
    }

    @Override
    public void onRefresh() {
        // Cancels a hide still pending from the last stop, so it cannot hide the background in the
        // middle of this refresh.
        removeCallbacks(hideBg);
        // The background list only has rows if setBgAdapter was given an adapter with data.
        recycleViewBg.setVisibility(VISIBLE);
        if (loadListener != null) {
            loadListener.onLoadMore(this, true);
        }
    }

    @Override
    public void onLoadMore() {
        if (loadListener != null) {
            loadListener.onLoadMore(this, false);
        }
    }

    /**
     * Ends refresh and load-more together, whichever was running. Repeated calls queue several
     * hides, which do no harm since each only sets GONE.
     */
    public void stopRefresh() {
        xRefreshRecycleView.stopRefresh();
        xRefreshRecycleView.stopLoadMore();
        postDelayed(hideBg, FADE_TIME);
    }

    /**
     * 刷新条数提示，如 "为您推荐10条新内容"，空时不提示
     */
    public void showRefreshNum(String num) {
        // Null or empty text leaves any tip already showing as it is.
        if (TextUtils.isEmpty(num)) {
            return;
        }
        tipView.setText(num);
        tipView.setVisibility(VISIBLE);
        // Restarting the timer means a second tip shown 1 s after the first still stays up a full
        // 2000 ms.
        removeCallbacks(hideTip);
        postDelayed(hideTip, TIP_TIME);
    }

    /**
     * 数据已显示，结束刷新和加载；noMoreData 为 true 时关闭加载更多
     */
    public void showData(boolean noMoreData) {
        showSuccess();
        stopRefresh();
        // Only turns load-more off; nothing here turns it back on, so a later refresh with more
        // data needs setPullLoadEnable(true).
        if (noMoreData) {
            setPullLoadEnable(false);
        }
    }

    public void showSuccess() {
        emptyView.setVisibility(GONE);
        failureView.setVisibility(GONE);
    }

    /**
     * Each state method shows at most one of the two labels and hides the other.
     */
    public void showEmpty() {
        failureView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        stopRefresh();
    }

    public void showFailure() {
        emptyView.setVisibility(GONE);
        failureView.setVisibility(VISIBLE);
        stopRefresh();
    }

    public void setPullLoadEnable(boolean enable) {
        xRefreshRecycleView.setPullLoadEnable(enable);
    }

}
