/*
 * Turns event maps into calls on a traffic statistics library, invoking static methods by
 * reflection on one class named by string. init stores the context and marks the platform ready
 * only when the API URL and site id are both non-empty and the library's static init runs without
 * throwing. Until then onEvent does nothing. onEvent reads the tab, column, content type and
 * action type from the map. The action type (menu_click, page or login) chooses among trackEvent,
 * trackDetailPage, trackScreen and trackUser, and the content type chooses within each branch;
 * other action types are ignored.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.util.StatsConstants;
import com.zenbefen.android.statistics.util.StatsReflectUtil;

import java.util.HashMap;

/**
 * 流量统计实现
 */
public class StatisticsTrafficAccess extends StatisticsAccess {
    private final static String PLAT_TAG = "traffic_statistics";
    private boolean isInit = false;

    public StatisticsTrafficAccess(String apiUrl, String apiSiteId) {
        super(apiUrl, apiSiteId);
        platTag = PLAT_TAG;
    }

    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
        if (!TextUtils.isEmpty(apiUrl) && !TextUtils.isEmpty(apiSiteId)) {
            isInit = initTracker(mContext, apiUrl, apiSiteId);
        } else {
            isInit = false;
        }
    }


    @Override
    public boolean isInitSucc() {
        return isInit;
    }

    @Override
    public void onEvent(String msgType, HashMap<String, Object> dataParams) {
        if (isInitSucc()) {
            // Values are cast to String, so a non-String under these keys throws
            // ClassCastException, while a missing key gives null.
            String contentType = (String) dataParams.get(StatsConstants.KEY_CONTENT_TYPE);
            String columnPath = (String) dataParams.get(StatsConstants.KEY_DATA_TAB_NAME);
            String columnName = (String) dataParams.get(StatsConstants.KEY_DATA_COLUMN_NAME);

            String eventName = columnPath;
            // For example, tab "News" and column "Sports" give "News/Sports". An empty column, or
            // one equal to the tab, leaves just "News". A null tab with column "X" gives "null/X",
            // because Java concatenation turns null into "null".
            boolean appendColumnName = !TextUtils.isEmpty(columnName) && !TextUtils.equals(columnPath, columnName);
            if (appendColumnName) {
                eventName = columnPath + "/" + columnName;
            }
            String actionType = (String) dataParams.get(StatsConstants.KEY_ACTION_TYPE);
            // The action and content types are compared as text with String.valueOf of the
            // StatsActionType and StatsContentType constants, so the map must hold that same
            // string form.
            if (TextUtils.equals(actionType, String.valueOf(StatsActionType.menu_click))) {
                //点击数据统计事件
                if (TextUtils.equals(contentType, String.valueOf(StatsContentType.column))) {
                    // Column clicks use the tab as category and the column as title, and are
                    // dropped when the column name is empty.
                    if (!TextUtils.isEmpty(columnName)) {
                        trackEvent(columnPath, columnName);
                    }
                } else if (TextUtils.equals(contentType, String.valueOf(StatsContentType.menu))) {
                    // Menu clicks report the combined event name with the item title, which may be
                    // null.
                    String title = (String) dataParams.get(StatsConstants.KEY_DATA_TITLE);
                    trackEvent(eventName, title);
                } else if (!TextUtils.isEmpty(columnPath)) {
                    // For other content types with a tab: only the tab is reported when there is
                    // no column. With a title, the event is eventName and the title; without one,
                    // it is tab and column.
                    if (TextUtils.isEmpty(columnName)) {
                        trackEvent(columnPath,"");
                    }else {
                        String menuName = (String) dataParams.get(StatsConstants.KEY_DATA_TITLE);
                        if (TextUtils.isEmpty(menuName)) {
                            trackEvent(columnPath, columnName);
                        } else {
                            trackEvent(eventName, menuName);
                        }
                    }
                }
            } else if (TextUtils.equals(actionType, String.valueOf(StatsActionType.page))) {
                //启动事件页面统计  例如 tab/column/news/ 或者 tab/PageName/
                if (TextUtils.equals(contentType, String.valueOf(StatsContentType.content)) || TextUtils.equals(contentType, String.valueOf(StatsContentType.webpage))) {
                    // Content and webpage views go to trackDetailPage under the combined event
                    // name.
                    String title = (String) dataParams.get(StatsConstants.KEY_DATA_TITLE);
                    String shareUrl = (String) dataParams.get(StatsConstants.KEY_DATA_SHARE_URL);
                    // The share URL is appended to the title with no separator. An absent title or
                    // URL adds nothing.
                    trackNewsPage(eventName, (TextUtils.isEmpty(title) ? "" : title) + (TextUtils.isEmpty(shareUrl) ? "" : shareUrl));
                } else {
                    //首页上报
                    if (TextUtils.isEmpty(columnPath) && !TextUtils.isEmpty(columnName)) {
                        // This is reached only when the tab is empty and a column is set. The
                        // column is reported as a screen first, then the title as a second screen
                        // if it is non-empty.
                        String title = (String) dataParams.get(StatsConstants.KEY_DATA_TITLE);
                        trackScreen(columnName);

                        if (!TextUtils.isEmpty(title)) {
                            trackScreen(title);
                        }
                    }
                }
            } else if (TextUtils.equals(actionType, String.valueOf(StatsActionType.login))) {
                // On login the user id is sent even when null. Two fixed-form screens follow; a
                // missing version gives the label "版本号/null".
                String userId = (String) dataParams.get(StatsConstants.KEY_DATA_USER_ID);
                trackUser(userId);
                String versionName = (String) dataParams.get(StatsConstants.KEY_DATA_VERSION_NAME);

                trackScreen("版本号/" + versionName);
                trackScreen("启动次数");
            }
        }
    }

    @Override
    public void onAppStart(HashMap<String, Object> dataParams) {

    }

    @Override
    public void onModuleReset() {
    }

    /**
     * 实例化流量统计
     *
     * @param mContext
     * @param apiKey
     * @param siteId
     */
    private boolean initTracker(Context mContext, String apiKey, String siteId) {
        boolean isSucc = true;
        String className = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        try {
            // Loading the class first means a missing library fails here, which lands in the catch
            // and returns false.
            Class.forName(className);
            StatsReflectUtil.invokeByStaticMethod(className, "init",
                    new Class[]{Context.class, String.class, String.class}, new Object[]{mContext, apiKey, siteId});
        } catch (Exception e) {
            Log.e("StatisticsJiceAccess", e.getMessage());
            isSucc = false;
        }
        return isSucc;
    }

    private void trackUser(String userId) {
        String className = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        StatsReflectUtil.invokeByStaticMethod(className, "trackUser",
                new Class[]{String.class}, new Object[]{userId});
    }

    private void trackScreen(String screenCode) {
        String className = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        StatsReflectUtil.invokeByStaticMethod(className, "trackScreen",
                new Class[]{String.class}, new Object[]{screenCode});
    }

    /**
     * 图文统计
     *
     * @param title
     * @param viewTitle
     */
    public static void trackNewsPage(String title, String viewTitle) {
        // Being public and static, this can be called without an instance, so isInitSucc does not
        // gate it.
        String className = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        StatsReflectUtil.invokeByStaticMethod(className, "trackDetailPage",
                new Class[]{String.class, String.class},
                new Object[]{title, viewTitle});
    }

    private void trackEvent(String category, String eventTitle) {
        String className = "com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        StatsReflectUtil.invokeByStaticMethod(className, "trackEvent",
                new Class[]{String.class, String.class},
                new Object[]{category, eventTitle});
    }
}
