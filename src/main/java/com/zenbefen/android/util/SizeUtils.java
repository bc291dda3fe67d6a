/*
 * Converts dp to pixels by handing off to Util.toDip.
 */
package com.zenbefen.android.util;

import com.zenbefen.android.factory.util.Util;

public class SizeUtils {

    /**
     * dp 转 px，按系统屏幕密度，不需要 Context（可用于静态初始化）
     */
    public static int dp2px(float dp) {
        return Util.toDip(dp);
    }
}
