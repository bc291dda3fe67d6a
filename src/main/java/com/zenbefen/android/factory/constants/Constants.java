/*
 * Holds shared string keys; RefreshData's value equals its own identifier.
 */
package com.zenbefen.android.factory.constants;

public class Constants {
    /**
     * 事件：列表回到顶部并刷新
     */
    public static final String RefreshData = "RefreshData";
}
