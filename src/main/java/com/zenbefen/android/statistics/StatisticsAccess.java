/*
 * Abstract base for one analytics platform. It keeps the endpoint URL and site id passed at
 * construction and leaves platTag and mContext for subclasses to fill. Subclasses implement init,
 * a ready check, and handlers for events, app start and module reset.
 */
package com.zenbefen.android.statistics;

import android.content.Context;

import java.util.HashMap;

/**
 * 统计平台基类，每个平台由 HGLNewsReport 注册后接收事件
 */
public abstract class StatisticsAccess {
    protected String platTag;
    protected Context mContext;
    protected String apiUrl;
    protected String apiSiteId;

    public StatisticsAccess(String apiUrl, String apiSiteId) {
        this.apiUrl = apiUrl;
        this.apiSiteId = apiSiteId;
    }

    public abstract void init(Context mContext);

    public abstract boolean isInitSucc();

    public abstract void onEvent(String msgType, HashMap<String, Object> dataParams);

    public abstract void onAppStart(HashMap<String, Object> dataParams);

    public abstract void onModuleReset();
}
