/*
 * Fetches an ad list and shows an image ad in a dialog. getAdBean requests the URL, finds the
 * first array entry whose type equals adType, copies its title, material and outlink into a
 * CustomAdBean, and passes it to the DoNextListener. showPopupAd shows an image in a 280dp-wide
 * dialog with no title; a tap calls the caller's listener, then Go2Util, then closes the dialog.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 弹窗广告和悬浮广告
 */
public class CustomAdUtil {

    /**
     * 请求广告接口（广告数组，每条带 type），取 type 为 adType 的第一条交给 listener.doNext(CustomAdBean)；
     * 没有该类型时不回调
     */
    public static void getAdBean(String url, final int adType, final DoNextListener listener) {
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A response that is not an array, or is malformed, is caught and logged, and
                    // the listener is not called, just as when no entry matches.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // A missing or non-numeric type reads as 0, so adType 0 also matches
                        // entries that have no type.
                        if (obj.optInt("type") == adType) {
                            CustomAdBean bean = new CustomAdBean();
                            bean.setAd_title(obj.optString("ad_title"));
                            bean.setAd_material(obj.optString("ad_material"));
                            bean.setAd_outlink(obj.optString("ad_outlink"));
                            listener.doNext(bean);
                            // Returns at the first match, so later entries of the same type are
                            // ignored.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * 弹窗显示广告图；点击图片时先回调 listener，再打开链接并关闭弹窗，点外面或返回键关闭。
     * 没有图片或页面已关闭时不显示
     */
    public static void showPopupAd(final Activity activity, String imageUrl, final String link, final OnClickEffectiveListener listener) {
        // The guard keeps a dialog from being shown on a finishing activity.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        // The image loads in the background, so the dialog first shows the loading_50 placeholder.
        ImageLoaderUtil.loadingImg(activity, imageUrl, image, ImageLoaderUtil.loading_50);
        image.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The caller's listener runs before navigation and must not be null, or the tap
                // throws before the dialog closes.
                listener.onClickEffective(v);
                Go2Util.goTo(activity, null, link, "", null);
                dialog.dismiss();
            }
        });
        // The width is 280dp converted by Util.toDip; the height follows the image because
        // adjustViewBounds is on.
        dialog.setContentView(image, new ViewGroup.LayoutParams(Util.toDip(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The dialog closes on a tap outside; the back key cancels it through Dialog's default
        // handling.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
