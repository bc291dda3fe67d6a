/*
 * Title bar built in code as a horizontal row: a left menu container, a single-line centred title
 * and a right menu container. addMenu wraps each menu view in a click handler that captures the id
 * given at add time. The handler looks up the current OnMenuClickListener only when clicked, so
 * the listener can be set before or after menus are added.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 详情页的标题栏：左侧菜单、标题、右侧菜单；菜单点击按 id 回调
 */
public class SimpleActionBar extends LinearLayout {
    private final LinearLayout leftMenus;
    private final TextView title;
    private final LinearLayout rightMenus;
    /**
     * May stay null, in which case menu clicks do nothing.
     */
    private OnMenuClickListener menuListener;

    public interface OnMenuClickListener {
        void onMenuClick(int id, View view);
    }

    public SimpleActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftMenus = new LinearLayout(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        rightMenus = new LinearLayout(context);
        addView(leftMenus);
        // Zero width with weight 1 gives the title all space the two menu rows leave, so it stays
        // between them and long text is cut to one line.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightMenus);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setMenuListener(OnMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * left 为 true 时放在标题左侧，否则放在右侧
     */
    public void addMenu(final int id, View view, boolean left) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onMenuClick(id, v);
                }
            }
        });
        (left ? leftMenus : rightMenus).addView(view);
    }
}
