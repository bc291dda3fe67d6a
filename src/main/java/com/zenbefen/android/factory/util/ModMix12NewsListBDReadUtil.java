/*
 * Starts and stops the news reader through reflective calls to a class looked up by name, so this
 * code needs no compile-time link to it. bound records that a bind was issued, so
 * unbindReadNewsService calls the service only after initReadNewsService ran with style 1.
 * onEventMainThreadAction is fed events by the page and clears the adapter's reading marker when
 * the service reports an unbind.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.adapter.ModMixListStyle12Adapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ReflectUtil;

/**
 * 列表的听新闻：readNewsStyle 为 1 时绑定朗读服务（ReflectServices，按名字反射），服务解绑（朗读停止）时取消列表中的朗读标记
 */
public class ModMix12NewsListBDReadUtil {
    private static final String REFLECT_SERVICE = "com.zenbefen.android.factory.baiduspeech.utils.ReflectServices";
    private final Context mContext;
    private boolean bound;

    public ModMix12NewsListBDReadUtil(Context context) {
        this.mContext = context;
    }

    public void initReadNewsService(String sign, int readNewsStyle) {
        if (readNewsStyle == 1) {
            // Arguments follow the declared parameter types in order: context, style, then sign.
            ReflectUtil.invoke(REFLECT_SERVICE, "BindSercice", new Class[]{Context.class, int.class, String.class}, mContext, readNewsStyle, sign);
            bound = true;
        }
    }

    public void onEventMainThreadAction(EventBean event, ModMixListStyle12Adapter adapter) {
        if (EventUtil.isEvent(event, "ReadNewsService", "unbind")) {
            adapter.setCurrentReadingNewsId(null);
        }
    }

    public void unbindReadNewsService() {
        if (bound) {
            // Cleared before the call, so repeated unbinds reach the service once.
            bound = false;
            ReflectUtil.invoke(REFLECT_SERVICE, "UnBindSercice", new Class[]{});
        }
    }
}
