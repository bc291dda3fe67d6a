/*
 * Shows a marquee of headline pages in the mix12_ui11 row. setData takes the item's marquee list,
 * gives it to the MarqueeView with a callback that inflates one child view per Mix12Bean[] page,
 * and starts it. A tap on any page or on the whole row opens the same detail screen for this
 * module's sign. Window visibility changes reach the marquee only through the listener returned by
 * getOnWindowVisibilityChangedListener, and assignView must run before setData because both use
 * the marquee view it looks up.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Mix12Variable;
import com.zenbefen.android.factory.views.MarqueeView;

import java.util.ArrayList;

public class ModMixListStyle12UI11 extends ModMixListStyle12BaseUI {
    /**
     * Each element is one marquee page with up to two headlines; getChildView reads slots 0 and 1.
     */
    private ArrayList<Mix12Bean[]> list;
    private MarqueeView title_marqueeView;

    public ModMixListStyle12UI11(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(
                R.layout.mix12_ui11, parent, false));
    }

    /**
     * Dereferences title_marqueeView, so it depends on assignView having run before any visibility
     * change is delivered.
     */
    private OnWindowVisibilityChangedListener onWindowVisibilityChangedListener=new OnWindowVisibilityChangedListener() {
        @Override
        public void setOnWindowVisibilityChangedListener(int visibility) {
            title_marqueeView.setOnWindowVisibilityChanged(visibility);
        }
    };
    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener(){
        return onWindowVisibilityChangedListener;

    }
    @Override
    public void assignView() {
        // The base assignView is not called, so this row looks up only the marquee view from its
        // layout.
        title_marqueeView = (MarqueeView) retrieveView(R.id.mix12_marquee);
    }

    @Override
    public void setData(Mix12Bean itemInfo, int pisition) {
        itemBean=itemInfo;
        list=itemInfo.getMarqueeList();
        // itemBean is set before this check, so row clicks still refer to this item even when
        // there are no pages to show.
        if(list==null||list.size()==0){
            return;
        }
        title_marqueeView.setNewsList(list);
        // The cast holds because the list given to setNewsList is an ArrayList of Mix12Bean[].
        title_marqueeView.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
            @Override
            public View getItemView(int position, Object data) {
                return getChildView((Mix12Bean[]) data);
            }
        });
        title_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The tapped page's position is ignored; every page opens the same detail screen
                // as a tap on the row itself.
                Go2Util.startDetailActivity(mContext,sign,"ModMixListStyle12Card",null,null);
            }
        });
        title_marqueeView.start();
    }

    /**
     * marqueePair must hold at least two slots, and slot 0 must be non-null; slot 1 may be null.
     */
    private View getChildView(Mix12Bean[] marqueePair){
        // Inflated with a null parent, so the root layout parameters declared in the item layout's
        // XML are not applied.
        View  view = LayoutInflater.from(mContext).inflate(R.layout.mix12_marquee_item_layout, null);
        TextView item1Layout= view.findViewById(R.id.marquee_item1_layout);
        TextView item2Layout= view.findViewById(R.id.marquee_item2_layout);
        item1Layout.setText(marqueePair[0].getTitle());
        // With headlineCount "1" a page shows one headline at 16 sp, wrapping to at most two lines
        // with an end ellipsis; any other value shows both lines, the first at 14 sp.
        if(TextUtils.equals(Mix12Variable.headlineCount, "1")&&!TextUtils.isEmpty(Mix12Variable.headlineCount)){
            item2Layout.setVisibility(View.GONE);
            item1Layout.setTextSize(16);
            item1Layout.setSingleLine(false);
            item1Layout.setMaxLines(2);
            item1Layout.setEllipsize(TextUtils.TruncateAt.END);
        }else{
            item2Layout.setVisibility(View.VISIBLE);
            item1Layout.setTextSize(14);
        }
        // A null second slot is allowed; item2 then keeps the text it was inflated with.
        if(marqueePair[1]!=null){
            item2Layout.setText(marqueePair[1].getTitle());
        }


        return view;
    }
    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        // super.setListener is not called, so this row wires only the row click to the detail
        // screen.
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Go2Util.startDetailActivity(mContext,sign,"ModMixListStyle12Card",null,null);

            }
        });
    }
}
