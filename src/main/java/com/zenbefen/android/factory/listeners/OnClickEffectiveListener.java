/*
 * The last accepted time is kept per listener instance, so each view using its own instance is
 * throttled separately.
 */
package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * 过滤快速重复点击：距上次有效点击不足 MIN_CLICK_DELAY_TIME 的点击被忽略
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starting at -500 lets the first click pass even at time 0, since 0 - (-500) = 500 meets the
     * limit. Example: clicks at 1000 ms and 1300 ms accept only the first; a click at 1500 ms
     * passes.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onClickEffective(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onClickEffective(v);
        }
    }
}
