/*
 * Keeps local praise records in the "praise" table, keyed by content id plus module id, so the UI
 * can tell whether an item was already praised and with what count. onPraiseAction writes the row
 * first, then posts the praise to the server when a URL is configured. checkPraise and isPraise
 * only read the local table.
 */
package com.zenbefen.android.factory.util.praise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FinalDb;

import java.util.HashMap;

/**
 * 点赞记录存在本地数据库，按内容 id 和模块区分
 */
public class CommomLocalPraiseUtil {

    /**
     * 记下本地点赞（含点赞后的数量），并提交到点赞接口
     */
    public static void onPraiseAction(Context context, FinalDb db, CloudStatisticsShareBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("module_id", bean.getModule_id());
        values.put("praise_num", bean.getPraise_num());
        // REPLACE lets a repeat praise overwrite the stored count instead of failing on a
        // conflict. The local write happens even when no server URL is configured.
        db.getWritableDatabase().insertWithOnConflict("praise", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "praise");
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", bean.getId());
            params.put("module_id", bean.getModule_id());
            // No listeners are passed, so the server's answer never changes the local record.
            DataRequestUtil.getInstance(context).post(url, null, null, params);
        }
    }

    /**
     * 本地点赞记录，没有时返回 null
     */
    public static DBPraiseBean checkPraise(FinalDb db, String id, String module_id) {
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT praise_num FROM praise WHERE id = ? AND module_id = ?",
                new String[]{String.valueOf(id), String.valueOf(module_id)});
        try {
            // No matching row means the item was not praised, and null is returned.
            if (!cursor.moveToFirst()) {
                return null;
            }
            DBPraiseBean bean = new DBPraiseBean();
            // The count is returned as the stored text, not parsed.
            bean.setPraiseNum(cursor.getString(0));
            return bean;
        } finally {
            // The cursor is closed on both the found and not-found paths.
            cursor.close();
        }
    }

    public static boolean isPraise(FinalDb db, String id, String module_id) {
        // Any matching row counts as praised, whatever its stored count.
        return checkPraise(db, id, module_id) != null;
    }
}
