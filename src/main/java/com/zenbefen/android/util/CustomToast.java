/*
 * Shows a system Toast with the given text and duration in one call.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    /**
     * duration 同 Toast：0 短，1 长
     */
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
