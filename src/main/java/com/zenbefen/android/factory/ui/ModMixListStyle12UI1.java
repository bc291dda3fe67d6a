/*
 * Binds a style-12 list row from the mix12_ui1 layout, with the base row doing the shared binding
 * and click setup. This row adds only a listen button: it is shown when showNewListen is set, and
 * a tap hands the row's item to the read listener unless that item is already the one being read.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.interfaces.OnItemRemoveListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;

public class ModMixListStyle12UI1 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI1(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(
                R.layout.mix12_ui1, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        // GONE rather than INVISIBLE, so the button takes no room in the row when the listen
        // feature is off.
        Util.setVisibility(ivPlayNews, showNewListen ? View.VISIBLE : View.GONE);

    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }

    @Override
    public void setListener(OnItemRemoveListener onItemRemoveListener) {
        super.setListener(onItemRemoveListener);
        // The null check covers a layout without the button; skipping the listener when
        // showNewListen is off matches the button hidden in assignView.
        if(showNewListen&&ivPlayNews!=null) {
            // Comparing against currentReadingNewsId means repeated taps on the item already being
            // read send nothing further to mReadListener.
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
