/*
 * Toggles a site's subscription. It reads the current state from a Bundle, requests the opposite
 * state, and reports start, success or error through ISubscribeCallback. On a valid response it
 * records the new state in subscribeMap and stamps Variable.Mix12SubscribeRefreshTime so other
 * code can see that a subscription changed. It can also post a refresh event.
 */
package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注和取消关注订阅号（站点）
 */
public class SubscribeActionUtil {
    /**
     * 本次运行中改过的关注状态，按站点 id
     */
    public static Map<String, Boolean> subscribeMap = new HashMap<>();

    /**
     * bundle："id" 站点 id，"isSubsbried" 当前是否已关注，"subscribeNeedSendEvent" 成功后是否发事件
     * ("refresh_subscribe_sign", "action_refresh_subscribe_list", Bundle{"id", "isSubsbried" 新状态})
     */
    public static void goSubscribe(final Context context, Bundle bundle, final ISubscribeCallback callback) {
        final String id = bundle.getString("id");
        // isSub is the target state, the inverse of the current one. A missing "isSubsbried" key
        // reads as false, so the request subscribes.
        final boolean isSub = !bundle.getBoolean("isSubsbried");
        final boolean sendEvent = bundle.getBoolean("subscribeNeedSendEvent");
        // Fires before the request is sent, so the UI can show progress right away.
        callback.startSubscribe(isSub);
        HashMap<String, Object> params = new HashMap<>();
        params.put("site_id", id);
        // "1" subscribes and "0" unsubscribes.
        params.put("is_subscribe", isSub ? "1" : "0");
        DataRequestUtil.getInstance(context).post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "subscribe"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // showToast is false, so a server error is not toasted; the raw response text goes
                // to subscribeError instead.
                if (!ValidateHelper.isValidData(context, response, false)) {
                    callback.subscribeError(isSub, response);
                    return;
                }
                String message = "";
                try {
                    // If the response is a valid array rather than an object, or has no "message",
                    // the message stays "" and success is still reported.
                    message = JsonUtil.parseJsonBykey(new JSONObject(response), "message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Updated before subscribeSuccess, so code run from the callback already sees the
                // new state.
                subscribeMap.put(id, isSub);
                Variable.Mix12SubscribeRefreshTime = System.currentTimeMillis();
                callback.subscribeSuccess(isSub, message);
                // The event goes out only when the caller asked for it in the bundle.
                if (sendEvent) {
                    Bundle event = new Bundle();
                    event.putString("id", id);
                    event.putBoolean("isSubsbried", isSub);
                    EventUtil.getInstance().post("refresh_subscribe_sign", "action_refresh_subscribe_list", event);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                callback.subscribeError(isSub, error);
            }
        }, params);
    }
}
