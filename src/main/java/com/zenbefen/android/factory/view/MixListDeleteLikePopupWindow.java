/*
 * Shows a focusable popup that lists "not interested" reasons as text rows you can toggle. A row
 * click adds or removes its ReasonBean in selected and restyles the row. The confirm button passes
 * a copy of that list to OnDeleteLikeListener and dismisses. showPopupWindow measures the content
 * and places it below the anchor, or above it when it would run past the bottom of the screen.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.listener.OnDeleteLikeListener;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

/**
 * 不感兴趣弹窗：理由可多选，点“不感兴趣”把选中的理由（按选择顺序，可为空）交给 listener 并关闭
 */
public class MixListDeleteLikePopupWindow extends PopupWindow {
    /**
     * Holds the chosen reasons in the order they were picked; membership uses ReasonBean's equals.
     */
    private final ArrayList<ReasonBean> selected = new ArrayList<>();

    public MixListDeleteLikePopupWindow(Context context, Map<String, String> module_data, ArrayList<ReasonBean> reasons,
                                        final OnDeleteLikeListener listener) {
        // The width is the screen width minus 30dp, which leaves the 15dp margins used in
        // showPopupWindow; the last argument makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.mix12_delete_like_popup, null),
                Variable.WIDTH - Util.toDip(30), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.setBackground(ShapeUtil.getDrawable(Util.toDip(8), Color.WHITE));
        // The window background is transparent, so only the rounded white content shows; together
        // with outside touch, a tap outside closes the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        LinearLayout reasonLayout = view.findViewById(R.id.mix12_delete_like_reasons);
        for (final ReasonBean reason : reasons) {
            final TextView item = new TextView(context);
            // Each row shows ReasonBean's String.valueOf text.
            item.setText(String.valueOf(reason));
            item.setTextSize(14);
            item.setPadding(Util.toDip(12), Util.toDip(8), Util.toDip(12), Util.toDip(8));
            showSelected(item, false);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap on the same reason deselects it.
                    boolean pick = !selected.contains(reason);
                    if (pick) {
                        selected.add(reason);
                    } else {
                        selected.remove(reason);
                    }
                    showSelected(item, pick);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = Util.toDip(8);
            reasonLayout.addView(item, lp);
        }
        View confirm = view.findViewById(R.id.mix12_delete_like_confirm);
        confirm.setBackground(ShapeUtil.getDrawable(Util.toDip(18), Variable.MAIN_COLOR));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy is passed, so later taps cannot change what the listener received; with
                // nothing chosen the list is empty.
                listener.setOnDeleteLikeListener(new ArrayList<>(selected));
                dismiss();
            }
        });
    }

    private static void showSelected(TextView item, boolean selected) {
        // Selected rows use the theme color for text and border, unselected rows use grey, and the
        // fill 0 stays transparent.
        int color = selected ? Variable.MAIN_COLOR : 0xFF666666;
        item.setSelected(selected);
        item.setTextColor(color);
        item.setBackground(ShapeUtil.getDrawable(Util.toDip(4), 0, Util.toDip(1), selected ? Variable.MAIN_COLOR : 0xFFDDDDDD));
    }

    /**
     * 显示在 anchor 下方，下方放不下时显示在上方，左右各留 15dp
     */
    public void showPopupWindow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View view = getContentView();
        // Width is fixed to the popup width and height is unbounded, so the measured height is the
        // full content height.
        view.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int y = location[1] + anchor.getHeight();
        // For example, with the anchor bottom at 1800px, content 400px high and a 2000px screen,
        // 2200 > 2000, so the popup moves up to the anchor's top minus 400.
        if (y + view.getMeasuredHeight() > anchor.getResources().getDisplayMetrics().heightPixels) {
            y = location[1] - view.getMeasuredHeight();
        }
        // The x offset is 15dp, which centers the popup horizontally because it is 30dp narrower
        // than Variable.WIDTH.
        showAtLocation(anchor, Gravity.TOP | Gravity.START, Util.toDip(15), y);
    }
}
