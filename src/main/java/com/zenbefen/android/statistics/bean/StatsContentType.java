/*
 * Four kinds: column, menu, content item and web page.
 */
package com.zenbefen.android.statistics.bean;

/**
 * 内容类型，写入 content_type
 */
public enum StatsContentType {
    column, menu, content, webpage
}
