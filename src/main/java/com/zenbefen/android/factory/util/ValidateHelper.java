/*
 * Decides whether a server response string is usable data: a non-empty JSON array, or a non-empty
 * JSON object with no error field. isValidData only delegates to isHogeValidData, which picks the
 * parser by the first non-blank character and can show the server's error text as a short toast.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbefen.android.util.CustomToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口返回是否可用：非空的 JSON 数组或对象，且不是错误信息（{"error":...} 或 {"ErrorCode":...,"ErrorText":...}）
 */
public class ValidateHelper {

    /**
     * showToast 为 true 时，把服务端的错误信息提示出来
     */
    public static boolean isHogeValidData(Context context, String response, boolean showToast) {
        String error = null;
        boolean valid = false;
        // A null response becomes "", which matches neither prefix, so the result is false.
        String text = response == null ? "" : response.trim();
        try {
            if (text.startsWith("[")) {
                valid = new JSONArray(text).length() > 0;
            } else if (text.startsWith("{")) {
                JSONObject obj = new JSONObject(text);
                // ErrorCode wins over error; the message is ErrorText, else ErrorCode's own value.
                // For example, {"ErrorCode":"40","ErrorText":"x"} gives error "x" and valid false.
                error = obj.has("ErrorCode") ? obj.optString("ErrorText", obj.optString("ErrorCode")) : obj.optString("error", null);
                valid = error == null && obj.length() > 0;
            }
        } catch (Exception e) {
            // A parse failure leaves valid false, and error stays null, so no toast is shown.
            e.printStackTrace();
        }
        // Invalid input without error text, such as "[]", "{}" or plain text, fails silently.
        if (!valid && showToast && !TextUtils.isEmpty(error)) {
            CustomToast.showToast(context, error, Toast.LENGTH_SHORT);
        }
        return valid;
    }

    public static boolean isValidData(Context context, String response, boolean showToast) {
        return isHogeValidData(context, response, showToast);
    }
}
