/*
 * Opens factory.db at schema version 1 and creates its six tables on first open. The composite
 * primary keys make a second row for the same pair a conflict, which the insert helpers resolve by
 * ignoring or replacing it.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用唯一的 SQLite 数据库：列表缓存、点赞、已读、浏览历史、扩展记录和收藏
 */
public class FinalDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "factory.db";

    public FinalDb(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // cache stores serialized data per class name and key; Util.save writes it and Util.find
        // reads it.
        db.execSQL("CREATE TABLE cache (cls TEXT, key TEXT, data TEXT, PRIMARY KEY (cls, key))");
        db.execSQL("CREATE TABLE praise (id TEXT, module_id TEXT, praise_num TEXT, PRIMARY KEY (id, module_id))");
        db.execSQL("CREATE TABLE readed (module_id TEXT, id TEXT, PRIMARY KEY (module_id, id))");
        db.execSQL("CREATE TABLE browse_history (id TEXT PRIMARY KEY, content_id TEXT, content_fromid TEXT, img_url TEXT,"
                + " outlink TEXT, module_id TEXT, title TEXT, publish_time TEXT, extra TEXT, browse_time INTEGER)");
        db.execSQL("CREATE TABLE extend (id TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE favor (module_id TEXT, id TEXT, PRIMARY KEY (module_id, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
