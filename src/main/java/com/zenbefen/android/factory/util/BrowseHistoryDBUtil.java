/*
 * Writes one browse record per call into the browse_history table of a FinalDb database, stamping
 * the current time. Replacement on conflict means revisiting an item rewrites its row with new
 * values rather than adding a second one.
 */
package com.zenbefen.android.factory.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * 浏览历史（表 browse_history），同一 id 只留最近一次
 */
public class BrowseHistoryDBUtil {

    /**
     * content_id comes before id, and both are strings, so swapped arguments still compile while
     * storing the values in each other's columns.
     */
    public static void save(FinalDb db, String content_id, String id, String content_fromid, String imgUrl, String outlink,
                            String module_id, String title, String publish_time, String extra) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("content_id", content_id);
        values.put("content_fromid", content_fromid);
        values.put("img_url", imgUrl);
        values.put("outlink", outlink);
        values.put("module_id", module_id);
        values.put("title", title);
        values.put("publish_time", publish_time);
        values.put("extra", extra);
        // Milliseconds since the epoch, so ordering by this column puts the most recent visit
        // first.
        values.put("browse_time", System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the conflicting row and inserts the new one. This applies only
        // to columns the table declares as unique or primary key.
        db.getWritableDatabase().insertWithOnConflict("browse_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
