/*
 * Talks to the news-feed endpoints. loadNewsDetails fetches one item's detail and passes the raw
 * result to INewsFeedsCallBack. The track methods report exposure, click, feedback and browse
 * events. Each track method builds a common map through params (event name, id, channelTag,
 * infoType and a per-install device id), adds its own fields, and posts it without listeners to
 * "newsfeed/track". The device id is created on first use and kept in SharedPreferences.
 */
package com.zenbefen.android.factory.util.newsfeed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.UUID;

/**
 * 信息流（带 channelTag 的内容）：详情请求和曝光、点击、反馈、浏览上报，地址取自配置 api newsfeed/*
 */
public class HogeNewsFeedUtil {

    public static String getUniqueIDImp(Context context) {
        // Kept in the private "newsfeed" preferences file under "unique_id".
        SharedPreferences sp = context.getSharedPreferences("newsfeed", Context.MODE_PRIVATE);
        String id = sp.getString("unique_id", null);
        // The first call makes a random UUID and saves it; later calls return the same value until
        // app data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    public static void loadNewsDetails(String recId, String infoId, String channelTag, final INewsFeedsCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("recId", recId);
        params.put("infoId", infoId);
        params.put("channelTag", channelTag);
        // The three ids are handed to ConfigureUtils.getUrl together with the "newsfeed/detail"
        // key when building the request URL.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "newsfeed/detail", params);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The response is passed on unchecked; the callback must validate it.
                callBack.onResponseSuccess(response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                callBack.onResponseError(error);
            }
        });
    }

    public static void trackNewsExposure(String id, String channelTag, String infoType) {
        track("exposure", id, channelTag, infoType);
    }

    public static void trackNewsClick(String id, String channelTag, String infoType) {
        track("click", id, channelTag, infoType);
    }

    public static void trackNewsFeedback(String id, String channelTag, String infoType, String[] reasonIds) {
        HashMap<String, Object> params = params("feedback", id, channelTag, infoType);
        // Reason ids are joined with commas; for example, {"2","5"} gives "2,5", and an empty
        // array gives "".
        params.put("reasons", TextUtils.join(",", reasonIds));
        post(params);
    }

    /**
     * 浏览时长（毫秒）和浏览进度（0~1）
     */
    public static void trackNewsBrowse(String recId, String infoId, String channelTag, String infoType, long duration, double progress) {
        // For browse events, "id" carries infoId and recId is added as its own field. duration is
        // in milliseconds and progress is a fraction, so 0.5 means half read.
        HashMap<String, Object> params = params("browse", infoId, channelTag, infoType);
        params.put("recId", recId);
        params.put("duration", duration);
        params.put("progress", progress);
        post(params);
    }

    private static void track(String event, String id, String channelTag, String infoType) {
        post(params(event, id, channelTag, infoType));
    }

    private static HashMap<String, Object> params(String event, String id, String channelTag, String infoType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("id", id);
        params.put("channelTag", channelTag);
        params.put("infoType", infoType);
        // The device id is read from preferences on every event.
        params.put("deviceId", getUniqueIDImp(BaseApplication.getInstance()));
        return params;
    }

    /**
     * Both listeners are null, so results and failures are ignored, and an event is dropped when
     * no track URL is configured.
     */
    private static void post(HashMap<String, Object> params) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "newsfeed/track");
        if (!url.isEmpty()) {
            DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, null, null, params);
        }
    }
}
