package com.zenbefen.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the news list API (list module mixlist12), not part of the app; StandInServer registers it.
 *
 * <p>data/mixlist/column_&lt;column_id&gt;.json holds a column: "list" (its items, newest first) and the
 * blocks a refresh adds: "tops" (pinned items), "toutiao" (headlines), "fuse" (subscribe card
 * entries), "slide" (header slides), "front" (items before the list). Rows by cssid, as the list
 * picks them: 1 text row (UI1), 2 text with a picture on the right (UI2), 13, 19 and 20 full-width
 * 16:9 picture rows (UI13, UI19, UI20; vod items play in the list), 11 the headline marquee (UI11),
 * which the list builds from the "toutiao" block, so no item carries it.
 *
 * <ul>
 * <li>GET /mixlist/list?column_id&amp;offset&amp;group&amp;since_id: PAGE_SIZE items from offset as
 * {"offset": next offset, "list"}, plus the blocks and "message" on a refresh (group not "0").
 * since_id is the first item of the client's last refresh: the message counts the items above it.
 * Past the end the list is empty; a column without data answers "[]".</li>
 * <li>POST /subscribe site_id, is_subscribe: keeps the state per site, pages show it.</li>
 * <li>GET /mixlist/content?id: title and text of an item, for reading aloud.</li>
 * </ul>
 */
public class ListApi {
    static final int PAGE_SIZE = 10;
    private static final String SHARE = "{base}/share/";

    private final File dir;
    private final Map<String, String> subscribed = Collections.synchronizedMap(new HashMap<>());

    ListApi(StandInServer server, File dataDir) {
        dir = new File(dataDir, "mixlist");
        server.route("/mixlist/list", this::page);
        server.route("/mixlist/content", this::content);
        server.route("/subscribe", this::subscribe);
    }

    private JSONObject column(File file) throws IOException {
        return JSON.parseObject(Files.readString(file.toPath()));
    }

    private String page(StandInServer.Hit hit) throws IOException {
        File file = new File(dir, "column_" + hit.params.get("column_id") + ".json");
        if (!file.isFile()) {
            return "[]";
        }
        JSONObject column = column(file);
        JSONArray list = column.getJSONArray("list");
        int offset = Math.min(toInt(hit.params.get("offset")), list.size());
        int end = Math.min(offset + PAGE_SIZE, list.size());
        JSONObject page = new JSONObject();
        if (!"0".equals(hit.params.get("group"))) {
            page.putAll(column);
            int newer = end - offset;
            for (int i = 0; i < list.size(); i++) {
                if (list.getJSONObject(i).getString("id").equals(hit.params.get("since_id"))) {
                    newer = i;
                }
            }
            page.put("message", newer > 0 ? "为你更新了" + newer + "条内容" : "暂无新内容");
        }
        page.put("list", new JSONArray(list.subList(offset, end)));
        page.put("offset", String.valueOf(end));
        for (Object block : page.values()) {
            if (block instanceof JSONArray) {
                for (Object o : (JSONArray) block) {
                    JSONObject item = (JSONObject) o;
                    item.putIfAbsent("content_url", SHARE + item.getString("id") + ".html");
                    JSONObject site = item.containsKey("subscribe") ? item.getJSONObject("subscribe") : item;
                    String state = subscribed.get(site.getString("site_id"));
                    if (state != null) {
                        site.put("is_subscribe", state);
                    }
                }
            }
        }
        return page.toJSONString();
    }

    private String content(StandInServer.Hit hit) throws IOException {
        for (File file : dir.listFiles((d, name) -> name.startsWith("column_"))) {
            for (Object block : column(file).values()) {
                for (Object o : (JSONArray) block) {
                    JSONObject item = (JSONObject) o;
                    if (item.getString("id").equals(hit.params.get("id"))) {
                        JSONObject answer = new JSONObject();
                        answer.put("id", item.getString("id"));
                        answer.put("title", item.getString("title"));
                        answer.put("content", item.getOrDefault("brief", ""));
                        return answer.toJSONString();
                    }
                }
            }
        }
        return null;
    }

    private String subscribe(StandInServer.Hit hit) {
        String state = "1".equals(hit.params.get("is_subscribe")) ? "1" : "0";
        subscribed.put(hit.params.get("site_id"), state);
        return "{\"result\":\"success\",\"is_subscribe\":\"" + state + "\",\"message\":\"" + ("1".equals(state) ? "关注成功" : "已取消关注") + "\"}";
    }

    private static int toInt(String text) {
        try {
            return Math.max(0, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
