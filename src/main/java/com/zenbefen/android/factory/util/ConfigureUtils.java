/*
 * Loads assets/config.json into static tables when init is called. The whole config, minus its
 * modules object, is flattened into config_map, the api object is flattened on its own into
 * api_map, and modules is kept as raw JSON for lookups by sign. Flattening turns nested objects
 * into slash paths, so {"attrs":{"showBackTop":"1"}} becomes the key "attrs/showBackTop" with
 * value "1". The getters read these tables and fall back to a default when a value is missing or
 * empty, and getUrl builds request URLs from an api table.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 读取 assets/config.json：全局 attrs（config_map）、全局 api（api_map）和按 sign 的模块配置。
 * 取值用斜杠路径，如 "attrs/showBackTop"。配置中的 {host} 换成配置项 host（接口服务器地址）。
 */
public class ConfigureUtils {
    public static final String CONFIG_ASSET = "config.json";

    /**
     * Both tables start empty; if init throws before the assignments, they keep their previous
     * contents.
     */
    public static Map<String, String> config_map = new HashMap<>();
    public static Map<String, String> api_map = new HashMap<>();
    private static JSONObject modules = new JSONObject();

    public static void init(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_ASSET);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            String text = new String(bytes, "UTF-8");
            // {host} is replaced in the raw text before the real parse, so every string in the
            // file, module entries included, gets the host value; the first parse exists only to
            // read host.
            text = text.replace("{host}", new JSONObject(text).optString("host"));
            JSONObject config = new JSONObject(text);
            modules = config.optJSONObject("modules");
            // Removing modules first keeps module entries out of config_map; api stays, so its
            // values appear in config_map under "api/..." and in api_map without that prefix.
            config.remove("modules");
            config_map = flatten(config, "", new HashMap<String, String>());
            api_map = flatten(config.optJSONObject("api"), "", new HashMap<String, String>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursive walk: a nested object extends the prefix with "key/", and every other value,
     * arrays and JSON null included, is stored as its String.valueOf text. A null obj adds
     * nothing, which is how an unknown sign yields an empty map.
     */
    private static Map<String, String> flatten(JSONObject obj, String prefix, Map<String, String> map) {
        if (obj != null) {
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.opt(key);
                if (value instanceof JSONObject) {
                    flatten((JSONObject) value, prefix + key + "/", map);
                } else {
                    map.put(prefix + key, String.valueOf(value));
                }
            }
        }
        return map;
    }

    /**
     * 模块配置，键为斜杠路径（"attrs/..."、"api/..."），sign 不存在时为空表
     */
    public static Map<String, String> getModuleData(String sign) {
        return flatten(sign == null || modules == null ? null : modules.optJSONObject(sign), "", new HashMap<String, String>());
    }

    /**
     * 模块的 api 表，键为接口名（如 "content_url"）
     */
    public static Map<String, String> getModuleApi(String sign) {
        JSONObject module = sign == null || modules == null ? null : modules.optJSONObject(sign);
        return flatten(module == null ? null : module.optJSONObject("api"), "", new HashMap<String, String>());
    }

    public static String getMultiValue(Map<String, String> map, String path, String defaultValue) {
        String value = map == null ? null : map.get(path);
        // A configured empty string also counts as missing and returns defaultValue.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static int getMultiColor(Map<String, String> map, String path, String defaultColor) {
        try {
            return Color.parseColor(getMultiValue(map, path, defaultColor));
        } catch (Exception e) {
            // Reached when the configured text is not a valid color; defaultColor itself must
            // parse, or this call throws.
            return Color.parseColor(defaultColor);
        }
    }

    public static String getUrl(Map<String, String> api, String key) {
        return getMultiValue(api, key, "");
    }

    /**
     * 接口地址加上参数，结果总带 "?"，调用方可以继续拼 "&..."
     */
    public static String getUrl(Map<String, String> api, String key, HashMap<String, String> params) {
        Uri.Builder builder = Uri.parse(getUrl(api, key)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String url = builder.build().toString();
        return url.contains("?") ? url : url + "?";
    }
}
