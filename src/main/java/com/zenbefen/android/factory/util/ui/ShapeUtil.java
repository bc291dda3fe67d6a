/*
 * Builds GradientDrawable backgrounds with a corner radius and fill color, plus an optional
 * stroke.
 */
package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 圆角背景
 */
public class ShapeUtil {

    /**
     * 圆角、填充色，描边宽度大于 0 时加描边
     */
    public static Drawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        // A width of zero or less gives no stroke, which is what the two-argument overload uses.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public static Drawable getDrawable(int radius, int fillColor) {
        return getDrawable(radius, fillColor, 0, 0);
    }
}
