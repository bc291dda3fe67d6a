/*
 * A bottom action bar for a news detail screen: a vertical layout holding a one-pixel divider
 * above an inflated row with a comment entry box, a comment count, and like and favourite buttons.
 * Every constructor runs init, which adds the divider and row, looks up the child views, then
 * attaches click handlers that forward to the callback given through setCallBackListener.
 * changeStyle, also reached through setStyle, swaps the colours between night and day, and
 * initPhotoView applies the dark photo-gallery look with its own icons.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.util.ConvertUtils;

public class NewsDetailBottomStyle13 extends NewsDetailBottomBaseView {
    private Context context;
    /**
     * The inflated row; changeStyle and initPhotoView recolour it, so they rely on init having
     * already run.
     */
    private View view;
    /**
     * The divider drawn above the row; its day colour here must match the one set in init.
     */
    private View line;
    private LinearLayout comment_create_layout;
    private FrameLayout comment_list_layout;
    private TextView comment_num;
    private TextView comment_style1_text;
    private ImageView mCommentIcon;
    private ImageView mCollectImg;
    private ImageView mLikeImg;

    @Override
    public void setStyle(boolean is_night) {
        // Night or day styling is handled entirely by changeStyle.
        changeStyle(is_night);
    }

    public NewsDetailBottomStyle13(Context context) {
        super(context);
        init(context);
    }

    public NewsDetailBottomStyle13(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewsDetailBottomStyle13(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Vertical orientation stacks the divider above the row, in the order they are added.
        setOrientation(LinearLayout.VERTICAL);
        line = new View(context);
        line.setBackgroundColor(0xFFe7eaef);
        // LayoutParams sizes are in pixels, so the divider is exactly one pixel high whatever the
        // screen density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lp);
        addView(line);
        // Inflating with a null parent drops the layout root's own size attributes, which is why
        // the row's width and height are set explicitly just below.
        view = LayoutInflater.from(context).inflate(R.layout.news_detail_bottom_style13, null);
        LinearLayout.LayoutParams view_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(50));
        view.setLayoutParams(view_lp);
        // initView must run before setListeners, because the listeners are attached to the fields
        // it fills in.
        initView(view);
        setBackgroundColor(Color.TRANSPARENT);
        addView(view);
        setListeners();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        comment_create_layout = view.findViewById(R.id.comment_create_layout);
        comment_list_layout = view.findViewById(R.id.comment_list_layout);
        comment_num = view.findViewById(R.id.comment_num);
        comment_style1_text = view.findViewById(R.id.comment_style1_text);
        mLikeImg = view.findViewById(R.id.like_img);
        // The like button is shown or hidden by the "attrs/daftDigg" configuration value, with "1"
        // passed as the fallback.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "1"))) {
            Util.setVisibility(mLikeImg, View.VISIBLE);
        } else
            Util.setVisibility(mLikeImg, View.GONE);
        mCollectImg = view.findViewById(R.id.collect_img);
        mCommentIcon = view.findViewById(R.id.comment_icon);

    }

    /**
     * Uses the same dark colours as the night branch of changeStyle, and also switches the like,
     * favourite and comment icons to their gallery versions.
     */
    @Override
    public void initPhotoView() {
        super.initPhotoView();
        view.setBackgroundColor(0xff030303);
        line.setBackgroundColor(0xff030303);
        comment_create_layout.setBackgroundResource(R.drawable.newsdetail13_tuji_commentbg);
        comment_style1_text.setTextColor(0xff666666);
        // The same configuration check as in initView, so the like icon is only replaced when the
        // button is shown.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "1"))) {
            mLikeImg.setImageResource(R.drawable.newsdetail13_like_00);
        }
        mCollectImg.setImageResource(R.drawable.newsdetail13_tuji_uncollect);
        mCommentIcon.setImageResource(R.drawable.newsdetail13_tuji_comment);
    }

    @Override
    public void changeStyle(boolean is_night) {
        if (is_night) {
            view.setBackgroundColor(0xff030303);
            line.setBackgroundColor(0xff030303);
            comment_create_layout.setBackgroundResource(R.drawable.newsdetail13_tuji_commentbg);
            comment_style1_text.setTextColor(0xff666666);
        } else {
            // Day mode restores the divider colour first set in init. Icons are left unchanged in
            // both modes.
            line.setBackgroundColor(0xffe7eaef);
            view.setBackgroundColor(Color.WHITE);
            comment_create_layout.setBackgroundResource(R.drawable.newsdetail13_round_bottom_background);
            comment_style1_text.setTextColor(0xffb4b4b4);
        }
    }

    @Override
    public void setListeners() {
        super.setListeners();
        comment_create_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Handlers are attached during construction, before any callback can be set, so
                // each one checks listener for null and ignores the click until
                // setCallBackListener has been called.
                if (listener != null) {
                    listener.onCommentAction();
                }
            }
        });
        comment_list_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.goCommentList();
                }
            }
        });
        mLikeImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onLikeQuickCommentAction();
                }
            }
        });
        mCollectImg.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (listener != null) {
                    listener.onFaverAction();
                }
            }
        });
    }

    @Override
    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCommentNum(String commentNum) {
        // An empty or null count leaves the badge as it was, so its visibility and previous text
        // stay; this method never hides it.
        if (!TextUtils.isEmpty(commentNum)) {
            Util.setVisibility(comment_num, View.VISIBLE);
            comment_num.setText(commentNum);
        }
    }

    @Override
    public ImageView getFavor() {
        return mCollectImg;
    }

    @Override
    public ImageView getLike() {
        return mLikeImg;
    }
}
