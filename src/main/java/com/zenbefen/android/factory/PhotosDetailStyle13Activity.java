/*
 * Photo-gallery detail screen that builds on PhotosDetailSimpleBaseActivity and adds a second data
 * source, chosen when the "from" extra equals "youliao". initModuleData reads rectId and infoId
 * from the extras, or from id_2, and keeps them in fields. getDetailData, getRelateData,
 * checkComment and onPause then use these fields to load data through HogeNewsFeedUtil and report
 * browsing. Without that flag, each of these hooks defers to super. The class also restyles the
 * action bar, share menus, brief-panel heights and the like and favor icons.
 */
package com.zenbefen.android.factory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.compnewsdetailstyle13.R;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class PhotosDetailStyle13Activity extends PhotosDetailSimpleBaseActivity {

    /**
     * Holds the start timestamp taken in initModuleData; onPause reuses the same field for the
     * elapsed milliseconds and then for whole seconds.
     */
    private long deltaTime;
    private boolean isFromYouliao;
    private String rectId;
    private String infoId;
    /**
     * Configured tip text, shown in photo_pager_tip only when it is non-empty and the bean has a
     * subscribe id.
     */
    private String tujiOpinionTip;
    private TextView photo_pager_tip;
    private TextView mLikeTipsTv;

    @Override
    protected void initModuleData() {
        super.initModuleData();
        // Start of time on screen; onPause subtracts this value when the activity finishes.
        deltaTime = System.currentTimeMillis();
        if (null != bundle) {
            // TextUtils.equals returns false for a missing (null) "from" extra, so the base data
            // path is used.
            isFromYouliao = TextUtils.equals(bundle.getString("from"), "youliao");
            channelTag = bundle.getString("channelTag");
            rectId = bundle.getString("rectId");
            infoId = bundle.getString("infoId");
            // Fallback when no rectId extra was passed: id_2 carries both ids separated by "|",
            // e.g. "12|34" gives rectId "12" and infoId "34". A value without "|" leaves both
            // fields as read from the extras.
            if (isFromYouliao && TextUtils.isEmpty(rectId) && !TextUtils.isEmpty(id_2)) {
                String[] strings = id_2.split("\\|");
                if (strings.length > 1) {
                    rectId = strings[0];
                    infoId = strings[1];
                }
            }
        }
        // The empty default keeps the pager tip hidden when nothing is configured.
        tujiOpinionTip = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tujiOpinionTip", "");
    }

    @Override
    protected int getResId() {
        return R.layout.photo_detail_style13;
    }

    @Override
    protected void initView() {
        super.initView();
        photo_pager_tip = (TextView) findViewById(R.id.photo_pager_tip);
        mLikeTipsTv = (TextView) findViewById(R.id.like_tips_tv);
    }

    @Override
    protected void getRelateData() {
        // Builds the relate URL from the configured "publish/youliao_relate" entry plus infoType,
        // infoId, platform=1 and the device id. Each pair is appended with "&", so they join
        // whatever query the configured URL already carries.
        if (isFromYouliao && null != bean) {
            StringBuilder url = new StringBuilder();
            url.append(ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/youliao_relate"));
            url.append("&infoType=").append(bean.getInfoType()).append("&infoId=").append(bean.getInfoId())
                    .append("&platform=1").append("&deviceId=").append(HogeNewsFeedUtil.getUniqueIDImp(mActivity));

            mNewsDetailPresenter.getPhotoRelateData(url.toString());
        } else {
            super.getRelateData();
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Runs after the base setup so that any title it set is cleared.
        actionBar.setTitle("");
    }

    @Override
    protected Bundle getShareBundle() {
        // Top share panel flags; the report fields are read from the bean and added only when a
        // newReportLink is configured.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCopyLink", true);
        bundle.putBoolean("showCollection", true);
        bundle.putBoolean("showNewReport", true);
        bundle.putBoolean("showFuncMenu", true);
        String newReportLink = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/newReportLink", "");
        if(!TextUtils.isEmpty(newReportLink)) {
            bundle.putString("app_uniqueid", bean.getBundle_id());
            bundle.putString("mod_uniqueid", bean.getModule_id());
            bundle.putString("content_id", bean.getContent_fromid());
            bundle.putString("newReportLink", newReportLink);
        }
        return bundle;
    }

    @Override
    protected Bundle getBottomShareBundle() {
        // The bottom share panel offers only the copy-link option.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCopyLink", true);
        return bundle;
    }

    @Override
    protected void getDetailData() {
        // Youliao details arrive as raw JSON and go to the presenter's news-feed parser; an error
        // string is passed straight to the failure page.
        if (isFromYouliao) {
            HogeNewsFeedUtil.loadNewsDetails(rectId, infoId, channelTag, new INewsFeedsCallBack() {
                @Override
                public void onResponseSuccess(String json) {
                    mNewsDetailPresenter.getNewsFeedsPhotoDetailData(json);
                }

                @Override
                public void onResponseError(String error) {
                    showFailurePage(error);
                }
            });
        } else {
            super.getDetailData();
        }
    }

    @Override
    protected void addShareMenu(boolean realAdd) {
        // When shareFollowIsComment is set, the menu is added only when realAdd is true; otherwise
        // every call adds it.
        if (!shareFollowIsComment || realAdd) {
            mRightMenuImg = new ImageView(mContext);
            mRightMenuImg.setPadding(0, Util.toDip(10), Util.toDip(10), Util.toDip(10));
            ThemeUtil.setImageResource(mContext, mRightMenuImg, R.drawable.newsdetail13_tuji_more);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(37), Util.toDip(25));
            mRightMenuImg.setLayoutParams(lp);
            actionBar.addMenu(MENU_SHARE, mRightMenuImg, false);
        }
    }

    @Override
    protected int getBriefHeight() {
        // One extra line height is added, then 50dp, then the bottom bar; a bottomLayoutHeight of 0
        // falls back to 5dp. For example, 3 lines at 40px give 160px + 50dp + 5dp.
        int contentHeight = mBrief.getLineCount() * mBrief.getLineHeight() + mBrief.getLineHeight();
        int totalHeight = contentHeight + Util.toDip(50);
        return totalHeight + (bottomLayoutHeight == 0 ? Util.toDip(5) : bottomLayoutHeight);
    }

    @Override
    protected int getBriefDefaultHeight() {
        // Unlike getBriefHeight, this uses a fixed four line heights rather than the real line
        // count, with the same 50dp and bottom-bar rules.
        int contentHeight = 4 * mBrief.getLineHeight();
        int totalHeight = contentHeight + Util.toDip(50);
        return totalHeight + (bottomLayoutHeight == 0 ? Util.toDip(5) : bottomLayoutHeight);
    }

    @Override
    protected void setCurrentData(int position) {
        super.setCurrentData(position);

        // Only the total is set here, after super has filled the page data; e.g. 8 images show "/
        // 8".
        mIndexTotal.setText("/ " + bean.getImgs().size());
        // The tip is only ever made visible here; nothing in this class hides it again on later
        // pages.
        if (!TextUtils.isEmpty(tujiOpinionTip) && !TextUtils.isEmpty(bean.getSubscribe_id())) {
            photo_pager_tip.setVisibility(View.VISIBLE);
            photo_pager_tip.setText(tujiOpinionTip);
        }
    }

    @Override
    public void showSuccessPage(PhotosBean bean, boolean isNet) {
        super.showSuccessPage(bean, isNet);
        // A "watch_news" credit action is sent on every successful load, whether or not the data
        // came from the network.
        CCMemberCreditUtil.creditOpration("watch_news", null);

        // Sets the like icon to match praiseStatus after the base page is filled.
        if (null != detailBottomView && null != detailBottomView.getLike()) {
            detailBottomView.getLike().setImageResource(praiseStatus ? R.drawable.newsdetail13_like_23 : R.drawable.newsdetail13_like_00);
        }
    }

    @Override
    protected void checkComment() {
        if (bean != null) {
            //处理有料信息数据
            if (isFromYouliao){
                // Copies the third-party ids from the launch extras onto the bean, so they are
                // present when the base comment check runs.
                bean.setThird_id(bundle.getString("third_id"));
                bean.setThird_sec_id(bundle.getString("third_sec_id"));
            }
            super.checkComment();
        }
    }

    @Override
    protected void onLikeQuickCommentActn(String commentContext, boolean isPraise) {
        // A praise only swaps in the static liked icon; the other path plays the frame animation
        // and floats the comment tip.
        if (isPraise) {
            detailBottomView.getLike().setImageResource(R.drawable.newsdetail13_like_23);
        } else {
            if (null != detailBottomView && null != detailBottomView.getLike()) {
                detailBottomView.getLike().setImageResource(R.drawable.newsdetail13_animation_like);
                // The cast depends on newsdetail13_animation_like being an animation drawable.
                AnimationDrawable animationDrawable = (AnimationDrawable) detailBottomView.getLike().getDrawable();
                animationDrawable.start();
            }

            if (null != mLikeTipsTv && !TextUtils.isEmpty(commentContext)) {
                mLikeTipsTv.setText(commentContext);
                mLikeTipsTv.setVisibility(View.VISIBLE);
                // The tip slides 0 to -150 px with a bounce over 1000 ms. It then fades from 1 to
                // 0 over 440 ms while sliding on from -150 to -250 px at the default animator
                // duration.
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

    @Override
    protected void onFavorAction(boolean isFavor) {
        if (isFavor) {
            detailBottomView.getFavor().setImageResource(R.drawable.newsdetail13_collected);
        } else {
            detailBottomView.getFavor().setImageResource(R.drawable.newsdetail13_tuji_uncollect);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Reports only when the activity is really closing, not on every pause, and only for
        // youliao content with a loaded bean.
        if (isFinishing() && isFromYouliao && bean != null){
            deltaTime = System.currentTimeMillis() - deltaTime;

            double progress = 0;
            if (size > 0){
                // Viewing progress is watchedCount/size, capped at 1 below; e.g. 3 of 4 gives
                // 0.75, 5 of 4 gives 1, and a size of 0 gives 0.
                progress = watchedCount * 1.0 / size;
            }
            // The browse tracker receives the elapsed time in milliseconds.
            HogeNewsFeedUtil.trackNewsBrowse(rectId, infoId, channelTag, bean.getInfoType(), deltaTime, progress > 1 ? 1 : progress);

            // The behavior request takes whole seconds, e.g. 2500 ms becomes 2; visits under one
            // second send no request.
            if (deltaTime >= 1000) {
                deltaTime = deltaTime / 1000;
                mDataRequestUtil.request(NewsDetailApiUtil.getBehaviorCreateUrl(this, bean, deltaTime), null, null);
            }
        }
    }
}
