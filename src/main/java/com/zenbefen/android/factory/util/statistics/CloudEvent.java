/*
 * Event kind for cloud statistics; click is its only value.
 */
package com.zenbefen.android.factory.util.statistics;

/**
 * 云统计事件
 */
public enum CloudEvent {
    click
}
