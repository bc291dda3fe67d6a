/*
 * Base for the detail page's bottom bar, a LinearLayout whose subclasses supply the layout,
 * control binding, click wiring, style switching, comment count and the favourite and like icons.
 * Its constructors only pass through to LinearLayout, so initView and setListeners run only if a
 * subclass calls them. initPhotoView routes the photo-gallery case through the subclass's
 * changeStyle with night mode on.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.MixBottomLayoutListener;

/**
 * 详情页底栏：子类在自己的构造里填充布局、绑定控件和设置点击，构造器这里不调用这些方法
 */
public abstract class NewsDetailBottomBaseView extends LinearLayout {
    /**
     * Left for subclasses; nothing in this class assigns or reads it.
     */
    protected MixBottomLayoutListener listener;

    public NewsDetailBottomBaseView(Context context) {
        super(context);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 子类绑定自己的控件，基类没有控件
     */
    protected void initView(View view) {
    }

    /**
     * 子类设置自己控件的点击，基类没有控件
     */
    public void setListeners() {
    }

    /**
     * 图集页的底栏用夜间配色
     */
    public void initPhotoView() {
        changeStyle(true);
    }

    public abstract void setStyle(boolean is_night);

    public abstract void changeStyle(boolean is_night);

    public abstract void setCallBackListener(MixBottomLayoutListener listener);

    public abstract void setCommentNum(String commentNum);

    public abstract ImageView getFavor();

    public abstract ImageView getLike();
}
