/*
 * Loads a photo-set detail, its related sets and feed-supplied detail, turning each into
 * PhotosBean objects and reporting them to the IPhotosDetailView passed in at construction.
 * Network calls go through the shared DataRequestUtil and responses are parsed with fastjson. Feed
 * detail is read with org.json from a string already in hand. Detail failures, whether from the
 * network or from parsing, reach showFailurePage, while related-set failures are dropped.
 */
package com.zenbefen.android.factory.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集详情的数据：请求并解析详情、相关图集和有料详情，结果回调给页面（主线程）
 */
public class NewsDetailPresenter {
    private final DataRequestUtil mDataRequestUtil;
    private final IPhotosDetailView view;

    public interface IPhotosDetailView {
        void showSuccessPage(PhotosBean bean, boolean isNet);

        void showRelateData(List<PhotosBean> list);

        void showFailurePage(String error);
    }

    public NewsDetailPresenter(Context context, IPhotosDetailView view) {
        // A shared instance obtained from getInstance, not one owned by this presenter.
        this.mDataRequestUtil = DataRequestUtil.getInstance(context);
        this.view = view;
    }

    public void getPhotoDetailData(String url) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                PhotosBean bean;
                try {
                    // fastjson maps JSON keys to setters by name. An unparsable body throws, and
                    // the exception message becomes the failure text.
                    bean = JSON.parseObject(response, PhotosBean.class);
                } catch (Exception e) {
                    view.showFailurePage(e.getMessage());
                    return;
                }
                // Called outside the try, so an exception thrown by the view is not reported as a
                // parse failure.
                view.showSuccessPage(bean, true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                view.showFailurePage(error);
            }
        });
    }

    /**
     * 相关图集，请求或解析失败时不显示
     */
    public void getPhotoRelateData(String url) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                List<PhotosBean> list;
                try {
                    // An empty JSON array is delivered as an empty list, so the view decides how
                    // to show no related sets.
                    list = JSON.parseArray(response, PhotosBean.class);
                } catch (Exception e) {
                    return;
                }
                view.showRelateData(list);
            }
        }, null);
    }

    /**
     * 有料详情：infoId、infoType、title、shareUrl 和 images（url、desc）
     */
    public void getNewsFeedsPhotoDetailData(String json) {
        PhotosBean bean = new PhotosBean();
        try {
            JSONObject obj = new JSONObject(json);
            // optString returns an empty string for missing keys, so an absent infoId yields empty
            // ids instead of an exception.
            bean.setId(obj.optString("infoId"));
            bean.setInfoId(bean.getId());
            // Every bean built from feed JSON gets this fixed module id.
            bean.setModule_id("youliao");
            bean.setInfoType(obj.optString("infoType"));
            bean.setTitle(obj.optString("title"));
            bean.setContent_url(obj.optString("shareUrl"));
            List<PhotosBean.ImgBean> imgs = new ArrayList<>();
            // getJSONArray throws if images is missing or is not an array, so, unlike the
            // optString fields, its absence fails the whole detail.
            JSONArray images = obj.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) {
                PhotosBean.ImgBean img = new PhotosBean.ImgBean();
                img.setUrl(images.getJSONObject(i).optString("url"));
                // The feed's desc key fills the brief field that captions use.
                img.setBrief(images.getJSONObject(i).optString("desc"));
                imgs.add(img);
            }
            bean.setImgs(imgs);
        } catch (Exception e) {
            view.showFailurePage(e.getMessage());
            return;
        }
        // Kept outside the try for the same reason as in getPhotoDetailData: a view exception must
        // not turn into showFailurePage.
        view.showSuccessPage(bean, true);
    }
}
