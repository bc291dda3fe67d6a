package com.zenbefen.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in server (not part of the app): stands for the app's content API, the traffic statistics
 * tracker and the cloud statistics WebSocket, on this machine. GET requests are answered from the
 * JSON files of a data folder (data/&lt;path&gt;/&lt;id&gt;.json when the query has an id, else
 * data/&lt;path&gt;.json; files named with their extension, such as pictures, as they are); the list
 * API is computed by ListApi; posts, tracker hits and WebSocket messages are recorded and answered with
 * success. Every request is printed.
 */
public class StandInServer {
    public static final int HTTP_PORT = 18787;
    public static final int WS_PORT = 18788;

    /** One request as the server saw it: method, path, and the query or form parameters. */
    public static class Hit {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Hit(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** Answers one path; returns the response body, or null for 404. */
    public interface Route {
        String handle(Hit hit) throws IOException;
    }

    private final File dataDir;
    private final HttpServer http;
    private final ExecutorService requests = Executors.newCachedThreadPool();
    private final WebSocketServer ws;
    private final List<Hit> hits = new ArrayList<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    public StandInServer(int httpPort, int wsPort, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(requests);
        ws = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), wsPort)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                record(new Hit("WS", conn.getResourceDescriptor(), new LinkedHashMap<>(), message));
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                ex.printStackTrace();
            }

            @Override
            public void onStart() {
            }
        };
        ws.setReuseAddr(true);
        routes.put("/traffic", hit -> "ok");
        DetailApi.register(this, dataDir);
        new ListApi(this, dataDir);
    }

    public StandInServer start() {
        http.start();
        ws.start();
        return this;
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        requests.shutdown();
        ws.stop(1000);
    }

    /** Adds or replaces the answer for a path. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The requests received so far on a path, oldest first. */
    public List<Hit> hits(String path) {
        List<Hit> result = new ArrayList<>();
        synchronized (hits) {
            for (Hit hit : hits) {
                if (hit.path.equals(path)) {
                    result.add(hit);
                }
            }
        }
        return result;
    }

    private void record(Hit hit) {
        synchronized (hits) {
            hits.add(hit);
        }
        System.out.println("[stand-in] " + hit);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(method)) {
            params.putAll(parse(body));
        }
        Hit hit = new Hit(method, path, params, "POST".equals(method) ? "" : body);
        record(hit);
        Route route = routes.get(path);
        File raw = new File(dataDir, path);
        if (route == null && "GET".equals(method) && raw.isFile()) {
            // a file named with its extension, such as a picture, is sent as it is
            byte[] data = Files.readAllBytes(raw.toPath());
            exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(raw.getName()));
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
            return;
        }
        String response;
        if (route != null) {
            response = route.handle(hit);
        } else if ("POST".equals(method)) {
            response = "{\"result\":\"success\"}";
        } else {
            File file = params.containsKey("id") ? new File(dataDir, path + "/" + params.get("id") + ".json")
                    : new File(dataDir, path + ".json");
            response = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        }
        // "{base}" in an answer stands for this server's own address
        String base = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        byte[] bytes = (response == null ? "{\"error\":\"not found\"}" : response.replace("{base}", base)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response == null ? 404 : 200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Starts the server: [data folder] [http port] [WebSocket port]. */
    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/server/data");
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : HTTP_PORT;
        int wsPort = args.length > 2 ? Integer.parseInt(args[2]) : WS_PORT;
        new StandInServer(httpPort, wsPort, data).start();
        System.out.println("[stand-in] loopback http port " + httpPort + ", WebSocket port " + wsPort + ", data " + data.getAbsolutePath());
    }
}
