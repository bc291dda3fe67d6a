/*
 * Global mutable state shared through static fields. It holds city names, the subscription refresh
 * stamp, the back-key owner, theme color, button titles, the user id and the screen width.
 */
package com.zenbefen.android.factory.variable;

import android.content.res.Resources;

/**
 * 全局状态和主题设置
 */
public class Variable {
    /** 配置的城市（本地栏目） */
    public static String MIX8_CITY_NAME = "思明";
    public static String CITY_NAME = "";
    /** 定位到的城市 */
    public static String LOCATION_CITY_NAME = "";
    /** 任何订阅状态变化时更新为当时的时间（毫秒） */
    public static long Mix12SubscribeRefreshTime;
    public static boolean Mix12NeedRefreshCityDataList;
    /** 当前接管系统返回键的模块 */
    public static String InterceptSystemBackSign = "";
    /**
     * ARGB value with full alpha; also used for the popup's selected rows and confirm button.
     */
    public static int MAIN_COLOR = 0xFFD8342C;
    public static String subscribe_button_title = "+ 关注";
    public static String subscribed_button_title = "已关注";
    /** 登录用户 id，未登录为空 */
    public static String SETTING_USER_ID = "";
    /** 屏幕宽度（px） */
    public static int WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
}
