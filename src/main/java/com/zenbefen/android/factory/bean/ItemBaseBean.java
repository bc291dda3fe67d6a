/*
 * Holds the id and column_id shared by list entries. It implements Serializable, and subclasses
 * inherit both fields.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 列表条目的公共字段
 */
public class ItemBaseBean implements Serializable {
    /**
     * Both fields stay null until set.
     */
    private String id;
    private String column_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }
}
