/*
 * ViewHolder that looks up child views by id inside the item view and caches each hit in a
 * SparseArray, so a repeat lookup for the same id skips findViewById. Every setter goes through
 * retrieveView and does nothing for ids the layout lacks.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表 ViewHolder：按 id 查找并缓存子视图，布局中没有的 id 返回 null，各设置方法对缺失的视图不做处理
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked: a view of the wrong type for T fails with ClassCastException at the
     * caller's assignment, not here. Misses are not cached, so an absent id is searched again on
     * each call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (T) view;
    }

    public void setTextView(int viewId, CharSequence text) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setTexColor(int viewId, int color) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public void setVisibility(int viewId, boolean visible) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = retrieveView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
    }
}
