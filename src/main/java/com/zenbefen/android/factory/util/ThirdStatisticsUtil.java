/*
 * Reports an in-list video play to the news statistics service: the common menu-action parameters
 * plus the content id taken from the bundle.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.StatsConstants;

import java.util.HashMap;

/**
 * 交给统计平台的列表事件
 */
public class ThirdStatisticsUtil {

    /**
     * 列表内播放视频，bundle 带视频内容的 "id"
     */
    public static void onListVideoPlayAction(Context context, Bundle bundle) {
        HashMap<String, Object> params = NewsReportDataUtil.getMenuActionParams(context, "视频", "列表播放");
        // bundle must not be null; a missing "id" sends a null content id.
        params.put(StatsConstants.KEY_DATA_CONTENT_ID, bundle.getString("id"));
        HGLNewsReport.sendNewsReportWithDict(params);
    }
}
