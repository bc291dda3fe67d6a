/*
 * Builds parameter maps for menu clicks and ad clicks. An ad click is a menu click with the link
 * added, so both carry the same op type, action type and content type.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.util.StatsConstants;

import java.util.HashMap;

/**
 * 组装交给 HGLNewsReport.sendNewsReportWithDict 的事件参数
 */
public class NewsReportDataUtil {

    /**
     * 广告点击：菜单点击事件，附带广告链接
     */
    public static HashMap<String, Object> getAdActionParams(Context context, String type, String title, String link) {
        HashMap<String, Object> params = getMenuActionParams(context, type, title);
        // Each call gets a fresh map from getMenuActionParams, so adding the link never affects
        // another map.
        params.put(StatsConstants.KEY_DATA_WEB_URL, link);
        return params;
    }

    /**
     * 菜单点击：type 为分类（如 "专题"），title 为点击的标题
     */
    public static HashMap<String, Object> getMenuActionParams(Context context, String type, String title) {
        HashMap<String, Object> params = new HashMap<>();
        // The enum constants are stored as their String.valueOf text; op type and action type are
        // both menu_click.
        params.put(StatsConstants.KEY_OP_TYPE, String.valueOf(StatsActionType.menu_click));
        params.put(StatsConstants.KEY_ACTION_TYPE, String.valueOf(StatsActionType.menu_click));
        params.put(StatsConstants.KEY_CONTENT_TYPE, String.valueOf(StatsContentType.menu));
        params.put(StatsConstants.KEY_DATA_TAB_NAME, type);
        params.put(StatsConstants.KEY_DATA_TITLE, title);
        return params;
    }
}
