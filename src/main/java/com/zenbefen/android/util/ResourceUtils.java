/*
 * Looks up string resources, either from a given Context or from the application instance.
 */
package com.zenbefen.android.util;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;

public class ResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * 用应用的 Context 取字符串
     */
    public static String getString(int resId) {
        return getString(BaseApplication.getInstance(), resId);
    }
}
