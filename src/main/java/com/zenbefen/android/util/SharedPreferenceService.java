/*
 * Process-wide singleton over one private preferences file named sp_service. It opens the file
 * through the application context, so the instance does not keep the caller's Activity.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的键值存储（SharedPreferences）
 */
public class SharedPreferenceService {
    private static SharedPreferenceService instance;
    private final SharedPreferences sp;

    private SharedPreferenceService(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("sp_service", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so threads racing on first use share one instance; the Context passed on later
     * calls is ignored.
     */
    public static synchronized SharedPreferenceService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceService(context);
        }
        return instance;
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // put sees the new value.
        sp.edit().putString(key, value).apply();
    }
}
