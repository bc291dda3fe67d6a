/*
 * Binds a large-picture row from mix12_ui20, the same behaviour as the other large-picture rows
 * but on its own layout. setImageSize sizes the picture box to nearly the screen width at 16:9.
 * setVideoListener sends non-vod taps to the detail page and vod taps to the shared video clicker,
 * first fetching the URL by rec id, info id and channel tag when the item has none. setData then
 * shows a formatted publish time in place of the base time text when one exists.
 */
package com.zenbefen.android.factory.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.MixList12OnVideoClicker;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.Mix12Bean;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

/**
 * 大图样式
 */
public class ModMixListStyle12UI20 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI20(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(
                R.layout.mix12_ui20, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
    }

    @Override
    public void setImageSize() {
        // The margin of 30 goes through Util.toDip before subtraction; the height is 9/16 of the
        // width in integers, so 720 gives 405 and 730 gives 6570/16 = 410, the fraction dropped.
        imgWidth = Variable.WIDTH-Util.toDip(30);
        imgHeight = 9 * imgWidth / 16;
        // Only the height is assigned; the width stays as the layout declares it.
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setVideoListener(MixList12OnVideoClicker clicker, int position) {
        // Because TextUtils.equals accepts null, an item with no module id goes to the detail-page
        // branch.
        if (!TextUtils.equals("vod", itemBean.getModule_id())) {
            index_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(true);
                }
            });
            return;
        }
        if (!TextUtils.isEmpty(itemBean.getVideo())) {
            ListVideoBean videoBean = new ListVideoBean();
            videoBean.setUrl(itemBean.getVideo());
            videoBean.setPosition(position);
            videoBean.setTitle(itemBean.getTitle());
            videoBean.setId(itemBean.getId());
            videoBean.setIsVertical(TextUtils.equals("svideo", itemBean.getVideoInfoType()));

            // The tag and listener go on the same view, so the clicker gets the ListVideoBean from
            // the view it is called with.
            index_pic.setTag(videoBean);
            index_pic.setOnClickListener(clicker);
        } else {//使用这种方式过来的，就必须有channel_tag
            if (!TextUtils.isEmpty(itemBean.getChannelTag())) {
                getYouLiaoNewsDetail(clicker);
            }
        }
    }
    private void getYouLiaoNewsDetail(final MixList12OnVideoClicker clicker) {
        // The callback runs later; it stores the video on the item it was asked for, and sets up the
        // picture only while this row still shows that item.
        final Mix12Bean bean = itemBean;
        // From the JSON reply only video and infoType are read.
        HogeNewsFeedUtil.loadNewsDetails(itemBean.getRecId(), itemBean.getInfoId(),itemBean.getChannelTag(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String msg) {
                try{
                    JSONObject jsonObject=new JSONObject(msg);

                    String video=jsonObject.optString("video");
                    if(!TextUtils.isEmpty(video)){
                        // Storing the URL on the bean means a rebind of the same bean uses the
                        // direct branch.
                        bean.setVideo(video);
                        // This is an identity check between the bean captured before the request
                        // and the current itemBean field; any rebind to a different object skips
                        // the wiring.
                        if (itemBean != bean) {
                            return;
                        }

                        ListVideoBean videoBean = new ListVideoBean();
                        videoBean.setUrl(itemBean.getVideo());
                        // position is a field, read when the reply is handled, and not the
                        // argument given to setVideoListener.
                        videoBean.setPosition(position);
                        videoBean.setTitle(itemBean.getTitle());
                        videoBean.setId(itemBean.getId());
                        // isVertical follows the reply's infoType, not the bean's video info type.
                        videoBean.setIsVertical(TextUtils.equals("svideo", jsonObject.optString("infoType")));

                        index_pic.setTag(videoBean);
                        index_pic.setOnClickListener(clicker);

                    }
                }catch (Exception e){
                    // A parse error stores no video, so the next bind of this bean repeats the
                    // request.
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(String msg) {

            }
        });
    }

    @Override
    public void setData(Mix12Bean itemInfo, int pisition) {
        super.setData(itemInfo,pisition);
        // An empty publish time leaves the time text as super.setData set it.
        if(!TextUtils.isEmpty(itemInfo.getPublish_time())){
            // This runs after super.setData, so the formatted publish time replaces the base row's
            // time text.
            Util.setText(mTimeInfo, MXUTimeFormatUtil.getChangeChengTime(itemInfo.getPublish_time()));
        }
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
