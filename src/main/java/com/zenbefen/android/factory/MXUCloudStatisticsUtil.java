/*
 * Sends statistics events over one shared WebSocket connection to apiUrl. getInstance keeps a
 * single instance, and when asked for a different URL it closes the old connection and replaces
 * the instance. sendEvent writes straight to an open socket; otherwise it queues the JSON and
 * calls connect, and onOpen sends the queue in order. Every access to client and pending is
 * synchronized on the instance, including the flush inside onOpen.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.text.TextUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 云统计：保持一个到 apiUrl 的 WebSocket 连接，每个事件的 JSON 作为一条消息发送。
 * 未连上时事件先排队，连上后补发；连接断开后的下一次发送会重新连接。
 * StatisticsCloudAccess 通过反射调用 getInstance、connect、disconnect 和 sendEvent。
 */
public class MXUCloudStatisticsUtil {
    private static MXUCloudStatisticsUtil instance;

    private final String apiUrl;
    private WebSocketClient client;
    /**
     * Events waiting for the socket; cleared only after they are sent in onOpen.
     */
    private final List<String> pending = new ArrayList<>();

    private MXUCloudStatisticsUtil(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public static synchronized MXUCloudStatisticsUtil getInstance(Context context, String apiUrl) {
        // TextUtils.equals treats two nulls as equal, so only a real change of URL replaces the
        // instance.
        if (instance == null || !TextUtils.equals(instance.apiUrl, apiUrl)) {
            if (instance != null) {
                instance.disconnect();
            }
            instance = new MXUCloudStatisticsUtil(apiUrl);
        }
        return instance;
    }

    public synchronized void connect() {
        // A client that is still connecting or already open is reused, so repeated sendEvent calls
        // while connecting don't start extra connections.
        if (client != null && !client.isClosed()) {
            return;
        }
        client = new WebSocketClient(URI.create(apiUrl)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Locks the outer instance so sendEvent cannot add to the queue while it is being
                // flushed.
                synchronized (MXUCloudStatisticsUtil.this) {
                    for (String message : pending) {
                        send(message);
                    }
                    pending.clear();
                }
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
            }
        };
        client.connect();
    }

    public synchronized void disconnect() {
        if (client != null) {
            client.close();
            // Clearing the field makes the next connect build a fresh client.
            client = null;
        }
    }

    public synchronized void sendEvent(String json) {
        if (client != null && client.isOpen()) {
            client.send(json);
        } else {
            pending.add(json);
            connect();
        }
    }
}
