/*
 * Binds a large-picture row from mix12_ui19 on top of the base row. The picture box is full width
 * minus a margin and 16:9 high. A tap on the picture opens the detail page for non-vod items, or
 * goes to the shared video clicker for vod items, either with the item's own URL or after one is
 * fetched by rec id, info id and channel tag. setData also replaces the time text with a formatted
 * publish time when the item has one.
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
public class ModMixListStyle12UI19 extends ModMixListStyle12BaseUI {

    public ModMixListStyle12UI19(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(
                R.layout.mix12_ui19, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
    }
    @Override
    public void setImageSize() {
        // Full width less a 30 margin converted by Util.toDip; the 16:9 height uses integer
        // division, so a width of 1000 gives 9000/16 = 562, the .5 dropped.
        imgWidth = Variable.WIDTH-Util.toDip(30);
        imgHeight = 9 * imgWidth / 16;
        // Only the height changes; the width comes from the layout.
        index_layout.getLayoutParams().height = imgHeight;
    }

    @Override
    public void setVideoListener(MixList12OnVideoClicker clicker, int position) {
        // A null module id fails this equals check as well, so such an item takes the detail-page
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

            // The clicker receives the same view it is attached to, and the ListVideoBean rides on
            // that view as its tag.
            index_pic.setTag(videoBean);
            index_pic.setOnClickListener(clicker);
        } else {//使用这种方式过来的，就必须有channel_tag
            if (!TextUtils.isEmpty(itemBean.getChannelTag())) {
                getYouLiaoNewsDetail(clicker);
            }
        }
    }
    private void getYouLiaoNewsDetail(final MixList12OnVideoClicker clicker) {
        // The response arrives later; it stores the video on the item it was asked for, and sets up
        // the picture only while this row still shows that item.
        final Mix12Bean bean = itemBean;
        // Only the video and infoType keys of the JSON reply are used.
        HogeNewsFeedUtil.loadNewsDetails(itemBean.getRecId(), itemBean.getInfoId(),itemBean.getChannelTag(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String msg) {
                try{
                    JSONObject jsonObject=new JSONObject(msg);

                    String video=jsonObject.optString("video");
                    if(!TextUtils.isEmpty(video)){
                        // Caching the URL on the bean lets a later bind of the same bean skip this
                        // request.
                        bean.setVideo(video);
                        // bean holds the object captured at request time and itemBean the field's
                        // current value; any rebind to another object, even one with equal data,
                        // makes them differ.
                        if (itemBean != bean) {
                            return;
                        }

                        ListVideoBean videoBean = new ListVideoBean();
                        videoBean.setUrl(itemBean.getVideo());
                        // This position is a field read at reply time, not the position argument
                        // that setVideoListener received.
                        videoBean.setPosition(position);
                        videoBean.setTitle(itemBean.getTitle());
                        videoBean.setId(itemBean.getId());
                        // The orientation is taken from the reply's infoType, not from the bean's
                        // own video info type.
                        videoBean.setIsVertical(TextUtils.equals("svideo", jsonObject.optString("infoType")));

                        index_pic.setTag(videoBean);
                        index_pic.setOnClickListener(clicker);

                    }
                }catch (Exception e){
                    // On a parse failure nothing is written to the bean, so the next bind issues
                    // the request again.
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
        // When the publish time is empty, the time view keeps whatever super.setData wrote into
        // it.
        if(!TextUtils.isEmpty(itemInfo.getPublish_time())){
            // setData runs super first, so this formatted publish time overwrites the base time
            // text rather than being overwritten by it.
            Util.setText(mTimeInfo, MXUTimeFormatUtil.getChangeChengTime(itemInfo.getPublish_time()));
        }
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }

}
