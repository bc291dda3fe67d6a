/*
 * Holds string keys for the event map passed to HGLNewsReport.sendNewsReportWithDict. In the shown
 * platforms, op_type supplies the message type, and content_type and event_type pick the traffic
 * reporting branch. The tab, column, title, share URL, user id and version name keys are read to
 * build traffic names. The cloud platform serializes the whole map instead of reading single keys,
 * and the remaining keys are not read by the files here.
 */
package com.zenbefen.android.statistics.util;

/**
 * 事件统计公共属性
 */
public class StatsConstants {

    /**
     * The value must be a String; otherwise msgType becomes empty and the cloud platform drops the
     * event.
     */
    public static final String KEY_OP_TYPE = "op_type";


    // 查看内容
    public static final String ACTION_MODULE_SHOW = "action_module_show";

    public static final String KEY_DATA_TITLE = "data_title";
    /**
     * In traffic events the tab name is the first segment of the event name and the column name
     * the second.
     */
    public static final String KEY_DATA_TAB_NAME = "data_tab_name";
    public static final String KEY_DATA_COLUMN_NAME = "data_column_name";
    public static final String KEY_DATA_COLUMN_ID = "data_column_id";
    public static final String KEY_DATA_MODULE_PATH = "data_module_path";

    /**
     * 分享链接
     */
    public static final String KEY_DATA_SHARE_URL = "share_url";

    /**
     * 分享方式
     */
    public static final String KEY_DATA_SHARE_TYPE = "share_type";
    /**
     * Not read by the shown platforms; it reaches only the cloud platform as part of the
     * serialized map.
     */
    public static final String KEY_DATA_WEB_URL = "web_url";

    /**
     * 预留字段 评论config_id
     */
    public static final String KEY_DATA_BUNDLE_ID = "data_bundle_id";

    /**
     * 预留字段 评论内容
     */
    public static final String KEY_DATA_COMMENT = "data_comment_content";

    /**
     * 详情传递给第三方所使用的id标识
     */
    public static final String KEY_DATA_CONTENT_ID = "data_content_id";

    /**
     * 不确定字段 预留
     */
    public static final String KEY_DATA_CONTENT_PUSH_ID = "data_content_push_id";

    /**
     * 发布时间
     */
    public static final String KEY_DATA_PUBLISH_TIME = "data_publish_time";

    /**
     * 内容详情 当前选择区域内容
     */
    public static final String KEY_DATA_CONTENT = "data_content";
    public static final String KEY_DATA_CONTENT_FROMID = "data_content_fromid";
    /**
     * 内容类型  如  图集/图文/外链/视频... 对应列表中的类型(复数)
     */
    public static final String KEY_CONTENT_TYPE = "content_type";

    /**
     * 点击类型 如 点击图文 频道切换...
     */
    public static final String KEY_ACTION_TYPE = "event_type";

    /**
     * 用户信息
     */
    public static final String KEY_DATA_USER_ID = "user_id";
    /**
     * Read only on login, where it becomes part of a screen label.
     */
    public static final String KEY_DATA_VERSION_NAME = "version_name";
}
