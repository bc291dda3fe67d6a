/*
 * Records and checks read items in the readed table; String.valueOf turns a null id into the text
 * "null", so it still forms a key.
 */
package com.zenbefen.android.factory.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 已读记录（表 readed），按模块和内容 id
 */
public class ReadedUtil {

    public static void saveReaded(FinalDb db, String module_id, String id) {
        ContentValues values = new ContentValues();
        values.put("module_id", String.valueOf(module_id));
        values.put("id", String.valueOf(id));
        // CONFLICT_IGNORE makes marking the same item read twice a no-op.
        db.getWritableDatabase().insertWithOnConflict("readed", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static boolean isReaded(FinalDb db, String module_id, String id) {
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT 1 FROM readed WHERE module_id = ? AND id = ?",
                new String[]{String.valueOf(module_id), String.valueOf(id)});
        try {
            // Any matching row means read; the cursor is closed on every path.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
