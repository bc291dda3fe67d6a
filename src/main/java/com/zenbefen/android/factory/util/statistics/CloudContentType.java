/*
 * Content type for cloud statistics; content is its only value.
 */
package com.zenbefen.android.factory.util.statistics;

/**
 * 云统计内容类型
 */
public enum CloudContentType {
    content
}
