/*
 * Stores one item's JSON text in the local "extend" table, keyed by id.
 */
package com.zenbefen.android.factory.util.extend;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zenbefen.android.factory.util.Util;

/**
 * 内容的扩展记录（表 extend）：按 id 存条目的 JSON（含观看用户和时间）
 */
public class ExtendDBUtil {

    public static void update(String json, String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("json", json);
        // On a uniqueness conflict the old row is replaced, so the insert does not fail.
        Util.getFinalDb().getWritableDatabase().insertWithOnConflict("extend", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
