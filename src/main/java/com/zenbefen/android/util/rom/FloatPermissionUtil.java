/*
 * Checks and requests the draw-over-other-apps permission; below API 23 the check is true without
 * asking Settings.
 */
package com.zenbefen.android.util.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.zenbefen.android.factory.util.Go2Util;

/**
 * 悬浮窗权限（系统的“显示在其他应用上层”）
 */
public class FloatPermissionUtil {

    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * 打开本应用的悬浮窗权限设置页
     */
    public static void applyPermission(Context context) {
        // Opens the system overlay settings for this app's package through a package: URI.
        Go2Util.start(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
    }
}
