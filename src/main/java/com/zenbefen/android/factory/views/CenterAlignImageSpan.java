/*
 * Draws an ImageSpan's drawable centered vertically on the line's ascent-to-descent box instead of
 * aligned to its bottom.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片与文字行垂直居中（ImageSpan 默认底部对齐）；drawable 需已 setBounds
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Takes the middle of the glyph box around baseline y, minus half the drawable's height.
        // For example, y=100, ascent -30 and descent 10 give 90; with bounds bottom 40 the
        // drawable spans 70 to 110. This assumes the bounds start at top 0.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
