/*
 * Reports one completed member action to the configured credit endpoint as a POST whose only
 * parameter is "action"; the listener receives the response.
 */
package com.zenbefen.android.factory.util.credit;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * 会员积分：把完成的动作（如 "praise"、"watch_news"）提交到积分接口
 */
public class CCMemberCreditUtil {

    public static void creditOpration(String action, HGLNet.SuccessResponseListener listener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "credit");
        // With no credit URL configured, nothing is sent and the listener is never called.
        if (url.isEmpty()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        // The error listener is null, so the caller learns nothing when the request fails.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, listener, null, params);
    }
}
