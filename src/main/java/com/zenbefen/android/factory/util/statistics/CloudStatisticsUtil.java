/*
 * Copies the fields of a CloudStatisticsShareBean into the statistics key set and hands the map to
 * HGLNewsReport.sendNewsReportWithDict. A null bean sends nothing.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.StatsConstants;

import java.util.HashMap;

/**
 * 内容相关的云统计事件
 */
public class CloudStatisticsUtil {

    public static void sendContent(Context context, CloudStatisticsShareBean bean, String event) {
        if (bean == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The same event string fills both the op type and the action type.
        params.put(StatsConstants.KEY_OP_TYPE, event);
        params.put(StatsConstants.KEY_ACTION_TYPE, event);
        params.put(StatsConstants.KEY_CONTENT_TYPE, bean.getContent_type());
        params.put(StatsConstants.KEY_DATA_TITLE, bean.getTitle());
        params.put(StatsConstants.KEY_DATA_CONTENT_ID, bean.getContent_id());
        params.put(StatsConstants.KEY_DATA_CONTENT_FROMID, bean.getContent_fromid());
        params.put(StatsConstants.KEY_DATA_COLUMN_ID, bean.getColumn_id());
        params.put(StatsConstants.KEY_DATA_COLUMN_NAME, bean.getColumn_name());
        params.put(StatsConstants.KEY_DATA_BUNDLE_ID, bean.getBundle_id());
        // The bean's module id is sent under the module path key.
        params.put(StatsConstants.KEY_DATA_MODULE_PATH, bean.getModule_id());
        params.put(StatsConstants.KEY_DATA_PUBLISH_TIME, bean.getPublish_time());
        HGLNewsReport.sendNewsReportWithDict(params);
    }
}
