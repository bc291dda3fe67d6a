/*
 * Binds a left-text, right-picture row from mix12_ui2 on top of the base row. assignView looks up
 * index_pic again in this layout and shows or hides the listen button. setImageSize fixes the
 * picture box at 112 dp wide with a 112:75 ratio. setListener adds the listen tap, which passes
 * the item to the read listener unless that item is already being read.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SizeUtils;

/**
 * 左文右图
 */
public class ModMixListStyle12UI2 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI2(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.mix12_ui2, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        // The lookup runs after super.assignView, so index_pic ends up as the view with this id in
        // mix12_ui2.
        index_pic = (ImageView) retrieveView(R.id.index_pic);
        Util.setVisibility(ivPlayNews, showNewListen ? View.VISIBLE : View.GONE);

    }

    @Override
    public void setImageSize() {
        imgWidth = SizeUtils.dp2px(112);
        // With integer math, if dp2px(112) returns 336 the height is 75*336/112 = 225, and 294
        // gives 22050/112 = 196.875, truncated to 196.
        imgHeight =75*imgWidth/112;
        // Both width and height are fixed here, whereas the full-width rows set only the height.
        index_layout.getLayoutParams().width=imgWidth;
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }

    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        super.setListener(onItemRemoveListener);
        // Without showNewListen the button stays hidden by assignView, so no listener is attached;
        // the null check covers a layout lacking the button.
        if(showNewListen&&ivPlayNews!=null) {
            ivPlayNews.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    //不是当前新闻，播放
                    if (!itemBean.getId().equals(currentReadingNewsId)) {
                        mReadListener.onReadNewsClickListener(itemBean);
                    }
                }
            });
        }

    }
}
