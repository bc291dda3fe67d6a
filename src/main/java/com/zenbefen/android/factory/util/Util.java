/*
 * Static helpers shared by the factory code: null-tolerant view setters, dp conversion, a
 * process-wide FinalDb, a cache in that database, and the screenshot directory. find and save work
 * as a pair: save stores a string under cls.getName() and key, replacing any earlier row, and find
 * rebuilds an object of cls by handing that string to its setData.
 */
package com.zenbefen.android.factory.util;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;

import java.io.File;

public class Util {
    private static FinalDb finalDb;
    /**
     * Application the database was opened with; getFinalDb compares it to detect a new application
     * instance.
     */
    private static BaseApplication finalDbApp;

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * dp 转 px
     */
    public static int dip2px(int dp) {
        return toDip(dp);
    }

    /**
     * dp 转 px
     */
    public static int toDip(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 15 dp at density 2.75 is 41.25, plus 0.5
        // is 41.75, giving 41.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 应用的数据库，随应用实例创建一次
     */
    public static synchronized FinalDb getFinalDb() {
        // Reopens when the application object changes, so the helper is tied to the current
        // application.
        if (finalDb == null || finalDbApp != BaseApplication.getInstance()) {
            finalDbApp = BaseApplication.getInstance();
            finalDb = new FinalDb(finalDbApp);
        }
        return finalDb;
    }

    /**
     * 按 key 读取 cls 的缓存记录（cls 需有 setData(String)），没有时返回 null
     */
    public static Object find(FinalDb db, Class<?> cls, String key) {
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT data FROM cache WHERE cls = ? AND key = ?",
                new String[]{cls.getName(), key});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // cls needs an accessible no-arg constructor; any reflection failure is logged and
            // returns null, the same as a miss.
            Object bean = cls.newInstance();
            cls.getMethod("setData", String.class).invoke(bean, cursor.getString(0));
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            cursor.close();
        }
    }

    public static void save(FinalDb db, Class<?> cls, String data, String key) {
        ContentValues values = new ContentValues();
        values.put("cls", cls.getName());
        values.put("key", key);
        values.put("data", data);
        db.getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 截图目录，以 "/" 结尾，不存在时创建
     */
    public static String getScreenShotPath() {
        File dir = new File(BaseApplication.getInstance().getFilesDir(), "screenshot");
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
