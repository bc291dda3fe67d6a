/*
 * Video detail screen that takes its behavior from VideoAudioDetailBaseActivity and supplies this
 * style's layout, the HTML template in the newstemplate_style11 asset folder, and the like and
 * favor icons. initView binds the views after the base setup and before setView. Liking plays the
 * same frame animation and floating comment tip as the photo gallery screen.
 */
package com.zenbefen.android.factory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle13;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

import org.json.JSONObject;

public class VideoDetailStyle13Activity extends VideoAudioDetailBaseActivity {

    protected TextView mLikeTipsTv;

    @Override
    protected int getResId() {
        return R.layout.vedio_detail_style13;
    }

    @Override
    protected String getTemplate() {
        // A path relative to the assets; LOCAL_PATH, set in initView, points at the same folder.
        return "newstemplate_style11/newspage_11.html";
    }

    @Override
    protected void initView() {
        super.initView();
        LOCAL_PATH = "file:///android_asset/newstemplate_style11";
        // The order matters: base views first, then this layout's views, with setView last so the
        // fields assigned here are set when it runs.
        initBaseViews();
        video_back = (ImageView) findViewById(R.id.video_back);
        video_more = (ImageView) findViewById(R.id.video_more);
        video_play_img = (ImageView) findViewById(R.id.video_play_img);
        video_img = (ImageView) findViewById(R.id.video_img);
        mWebView = (SimpleBridgeWebView) findViewById(R.id.webView);
        // The cast requires the layout's bottom bar to be a NewsDetailBottomStyle13.
        detailBottomView = (NewsDetailBottomStyle13) findViewById(R.id.detail_bottom_layout);

        // Optional tip view; onLikeQuickCommentActn skips the tip animation when it is absent.
        mLikeTipsTv = (TextView) findViewById(R.id.like_tips_tv);

        setView();
    }

    @Override
    public void showSuccessPage(JSONObject jsonObj, NewsDetailBean bean, boolean isNet) {
        super.showSuccessPage(jsonObj, bean, isNet);
        if (null != detailBottomView && null !=detailBottomView.getLike()){
            // Sets the like icon to match praiseStatus once the base page has loaded.
            detailBottomView.getLike().setImageResource(praiseStatus ? R.drawable.newsdetail13_like_23 : R.drawable.newsdetail13_like_00);
        }
    }

    @Override
    protected void onFavorAction(boolean isFavor) {
        if (isFavor) {
            detailBottomView.getFavor().setImageResource(R.drawable.newsdetail13_collected);
        } else {
            // The video screen uses newsdetail13_uncollect, while the photo screen uses a separate
            // tuji icon.
            detailBottomView.getFavor().setImageResource(R.drawable.newsdetail13_uncollect);
        }
    }

    @Override
    protected void onLikeQuickCommentActn(String commentContext, boolean isPraise) {
        // A praise only sets the static liked icon; otherwise the frame animation plays and the
        // comment text floats away.
        if (isPraise) {
            detailBottomView.getLike().setImageResource(R.drawable.newsdetail13_like_23);
        } else {
            if (null != detailBottomView && null != detailBottomView.getLike()) {
                detailBottomView.getLike().setImageResource(R.drawable.newsdetail13_animation_like);
                AnimationDrawable animationDrawable = (AnimationDrawable) detailBottomView.getLike().getDrawable();
                animationDrawable.start();
            }

            if (null != mLikeTipsTv && !TextUtils.isEmpty(commentContext)) {
                mLikeTipsTv.setText(commentContext);
                mLikeTipsTv.setVisibility(View.VISIBLE);
                // The tip bounces from 0 to -150 px over 1000 ms, then fades over 440 ms while
                // moving on to -250 px at the default duration.
                ObjectAnimator transXAnime1 = ObjectAnimator.ofFloat(mLikeTipsTv, "translationX",
                        new float[]{0, -150});
                ObjectAnimator alphaAnime = ObjectAnimator.ofFloat(mLikeTipsTv, "alpha", new float[]{1, 0});
                ObjectAnimator transXAnime2 = ObjectAnimator.ofFloat(mLikeTipsTv, "translationX",
                        new float[]{-150, -250});
                transXAnime1.setInterpolator(new BounceInterpolator());
                transXAnime1.setDuration(1000);
                alphaAnime.setDuration(440);
                AnimatorSet set = new AnimatorSet();
                set.play(transXAnime1).before(alphaAnime);
                set.play(alphaAnime).with(transXAnime2);
                set.start();
            }
        }
    }
}
