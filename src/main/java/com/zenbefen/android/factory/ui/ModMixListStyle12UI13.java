/*
 * Binds a full-width 16:9 picture row from mix12_ui13 on top of the base row. setImageSize sizes
 * the picture box from the screen width, and setVideoListener decides what a picture tap does.
 * Non-vod items open the detail page, and vod items with a URL hand a ListVideoBean to the shared
 * video clicker. Vod items without a URL but with a channel tag first fetch one through
 * loadNewsDetails, and the click is wired when the reply arrives.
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
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.newsfeed.INewsFeedsCallBack;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONObject;

public class ModMixListStyle12UI13 extends ModMixListStyle12BaseUI {
    public ModMixListStyle12UI13(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(
                R.layout.mix12_ui13, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
    }

    @Override
    public void setImageSize() {
        // The width is the screen width less a 30 margin passed through Util.toDip. The height
        // keeps 16:9 with integer division, so a width of 640 gives 9*640/16 = 360, and 650 gives
        // 5850/16 = 365, rounded down.
        imgWidth = Variable.WIDTH - Util.toDip(30);
        imgHeight = 9 * imgWidth / 16;
        // Only the height is set; the container keeps the width from its layout.
        index_layout.getLayoutParams().height = imgHeight;
    }
    @Override
    public void setVideoListener(MixList12OnVideoClicker clicker, int position) {
        // TextUtils.equals treats a null module id as not "vod", so such an item opens the detail
        // page on a tap.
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

            // The ListVideoBean travels as the tag of the same view that gets the click, so the
            // tag and the listener are set together.
            index_pic.setTag(videoBean);
            index_pic.setOnClickListener(clicker);
        } else {//使用这种方式过来的，就必须有channel_tag
            // When there is neither a direct URL nor a channel tag, no click listener is set here.
            if (!TextUtils.isEmpty(itemBean.getChannelTag())) {
                getYouLiaoNewsDetail(clicker);
            }
        }
    }

    private void getYouLiaoNewsDetail(final MixList12OnVideoClicker clicker) {
        // The request is asynchronous. The reply stores the video on the item it was asked for, and
        // sets up the picture only while this row still shows that item.
        final Mix12Bean bean = itemBean;
        // The reply is parsed as a JSON object, and only its video and infoType keys are read.
        HogeNewsFeedUtil.loadNewsDetails(itemBean.getRecId(), itemBean.getInfoId(), itemBean.getChannelTag(), new INewsFeedsCallBack() {
            @Override
            public void onResponseSuccess(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);

                    String video = jsonObject.optString("video");
                    if (!TextUtils.isEmpty(video)) {
                        // The URL is stored on the bean, so a later bind of the same bean takes
                        // the direct-URL branch without a new request.
                        bean.setVideo(video);
                        // This is a reference check: bean was captured when the request was made,
                        // while itemBean is the field as it is now. Rebinding the row to any other
                        // bean object, even one with the same id, stops the wiring.
                        if (itemBean != bean) {
                            return;
                        }

                        ListVideoBean videoBean = new ListVideoBean();
                        videoBean.setUrl(itemBean.getVideo());
                        // position is not a parameter of this method; it is a field read when the
                        // reply arrives, not the argument passed to setVideoListener.
                        videoBean.setPosition(position);
                        videoBean.setTitle(itemBean.getTitle());
                        videoBean.setId(itemBean.getId());
                        // The vertical flag comes from the reply's infoType rather than from the
                        // bean.
                        videoBean.setIsVertical(TextUtils.equals("svideo", jsonObject.optString("infoType")));

                        index_pic.setTag(videoBean);
                        index_pic.setOnClickListener(clicker);

                    }
                } catch (Exception e) {
                    // A reply that fails to parse is only printed, and nothing is stored on the
                    // bean.
                    e.printStackTrace();
                }
            }

            // An error stores nothing, so the bean still has no video and a later bind with a
            // channel tag makes the request again.
            @Override
            public void onResponseError(String msg) {

            }
        });
    }

    @Override
    public boolean needChangeTextColorWhenClick() {
        return true;
    }
}
