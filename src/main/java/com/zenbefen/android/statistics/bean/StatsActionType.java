/*
 * Three action kinds: menu click, page view and login.
 */
package com.zenbefen.android.statistics.bean;

/**
 * 点击类型，写入 event_type
 */
public enum StatsActionType {
    menu_click, page, login
}
