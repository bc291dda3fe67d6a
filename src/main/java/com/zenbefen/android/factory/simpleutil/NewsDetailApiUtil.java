/*
 * Builds detail-page API addresses from the configured api map.
 */
package com.zenbefen.android.factory.simpleutil;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.HashMap;

/**
 * 详情页用到的接口地址
 */
public class NewsDetailApiUtil {

    /**
     * 阅读行为上报：内容、模块和阅读时长（秒）
     */
    public static String getBehaviorCreateUrl(Context context, CloudStatisticsShareBean bean, long seconds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", bean.getId());
        params.put("module_id", bean.getModule_id());
        // Reading time is sent as a decimal string of whole seconds; for example, 95 seconds
        // becomes "95".
        params.put("time", String.valueOf(seconds));
        // The three values are passed with the key behavior to ConfigureUtils.getUrl, which builds
        // the address from api_map.
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "behavior", params);
    }
}
