/*
 * Converts "#RRGGBB" or "#AARRGGBB" text to an Android int color with Color.parseColor.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * "#RRGGBB" 或 "#AARRGGBB" 转颜色值
     */
    public static int getColor(String color) {
        return Color.parseColor(color);
    }
}
