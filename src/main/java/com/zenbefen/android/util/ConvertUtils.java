/*
 * Converts strings to int or boolean, returning a default when the input is empty.
 */
package com.zenbefen.android.util;

import android.text.TextUtils;

public class ConvertUtils {

    /**
     * 空串为 0，非数字抛出 NumberFormatException
     */
    public static int toInt(String str) {
        return TextUtils.isEmpty(str) ? 0 : Integer.parseInt(str.trim());
    }

    /**
     * "1" 或 "true" 为 true
     */
    public static boolean toBoolean(String str) {
        return toBoolean(str, false);
    }

    public static boolean toBoolean(String str, boolean defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        // Input is trimmed first, and only "true" ignores case: " 1 " and "TRUE" give true, while
        // "yes" and "0" give false.
        return "1".equals(str.trim()) || "true".equalsIgnoreCase(str.trim());
    }
}
