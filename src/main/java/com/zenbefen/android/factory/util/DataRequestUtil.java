/*
 * Runs HTTP requests off the main thread and reports the outcome on the main thread. request sends
 * a GET, and post form-encodes its params into a body; both go through execute, where a non-null
 * body is what switches the connection to POST. Each call hands one Runnable to the cached thread
 * pool, which opens the connection, reads the body of a 2xx response, and then posts at most one
 * callback to the main looper: success with the text, or error with a message. The shared instance
 * holds no per-request state.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求：在线程池里发出，回调在主线程执行，监听可以为空
 */
public class DataRequestUtil {
    private static DataRequestUtil instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil();
        }
        return instance;
    }

    public void request(String url, HGLNet.SuccessResponseListener successListener, HGLNet.ErrorResponseListener errorListener) {
        execute(url, null, successListener, errorListener);
    }

    public void post(String url, HGLNet.SuccessResponseListener successListener, HGLNet.ErrorResponseListener errorListener,
                     HashMap<String, Object> params) {
        // Uri.Builder percent-encodes each key and value, and the encoded query becomes the form
        // body, e.g. {a=1, b=x y} gives "a=1&b=x%20y" in map iteration order; a null value is sent
        // as the text "null".
        Uri.Builder builder = new Uri.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String body = builder.build().getEncodedQuery();
        // With no params the body is "" rather than null, so the request still goes out as a POST.
        execute(url, body == null ? "" : body, successListener, errorListener);
    }

    private void execute(final String url, final String body, final HGLNet.SuccessResponseListener successListener,
                         final HGLNet.ErrorResponseListener errorListener) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                String error = null;
                try {
                    // 地址中的中文等非 ASCII 字符按 UTF-8 编码
                    HttpURLConnection connection = (HttpURLConnection) new URL(Uri.encode(url, ":/?&=#%+,;@$[]")).openConnection();
                    // Ten-second limits on connecting and on each read; when one is hit the
                    // exception becomes an error callback with its message.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (body != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    // getResponseCode sends the request and waits for the status; only 2xx codes
                    // read the body, any other code reports a message such as "HTTP 404" without
                    // reading.
                    int code = connection.getResponseCode();
                    if (code >= 200 && code < 300) {
                        response = read(connection.getInputStream());
                    } else {
                        error = "HTTP " + code;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // String.valueOf keeps the message non-null ("null" when the exception has
                    // none), because a null message would be taken as success below.
                    error = String.valueOf(e.getMessage());
                }
                final String result = response;
                final String message = error;
                // A main-looper Handler moves the callback to the UI thread; a missing listener
                // simply drops that outcome.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null && successListener != null) {
                            successListener.successResponse(result);
                        } else if (message != null && errorListener != null) {
                            errorListener.errorResponse(message);
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Copies until read returns 0 or -1; the collected bytes are decoded as UTF-8 whatever
        // charset the server declared.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
