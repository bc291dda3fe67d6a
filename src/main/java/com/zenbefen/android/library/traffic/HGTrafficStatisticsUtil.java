/*
 * Sends tracking hits as plain HTTP GET requests to the endpoint set by init. Each track method
 * flattens its arguments into key/value pairs for send. send adds site_id, type and those pairs as
 * query parameters, then makes the request on a pooled background thread and ignores the response
 * body.
 */
package com.zenbefen.android.library.traffic;

import android.content.Context;
import android.net.Uri;

import com.zenbefen.android.util.ThreadPoolUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 流量统计：每次调用作为一个请求发往统计地址（apiKey），带上站点 id。
 * StatisticsTrafficAccess 通过反射调用这些静态方法。
 */
public class HGTrafficStatisticsUtil {
    /**
     * Null until init runs; send drops every call made before that.
     */
    private static String apiKey;
    private static String siteId;

    public static void init(Context context, String key, String site) {
        apiKey = key;
        siteId = site;
    }

    public static void trackUser(String userId) {
        send("trackUser", "user_id", userId);
    }

    public static void trackScreen(String screenCode) {
        send("trackScreen", "screen", screenCode);
    }

    public static void trackDetailPage(String title, String viewTitle) {
        send("trackDetailPage", "title", title, "view_title", viewTitle);
    }

    public static void trackEvent(String category, String eventTitle) {
        send("trackEvent", "category", category, "title", eventTitle);
    }

    private static void send(String type, String... keyValues) {
        if (apiKey == null) {
            return;
        }
        Uri.Builder builder = Uri.parse(apiKey).buildUpon()
                .appendQueryParameter("site_id", siteId)
                .appendQueryParameter("type", type);
        // Reads pairs two at a time, so an odd trailing key with no value is skipped. A null value
        // goes out as an empty string.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.appendQueryParameter(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        final String url = builder.build().toString();
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Reading the response code is what actually sends the request and waits for
                    // the status; the status itself is thrown away.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    // Network failures are only logged and never retried.
                    e.printStackTrace();
                }
            }
        });
    }
}
