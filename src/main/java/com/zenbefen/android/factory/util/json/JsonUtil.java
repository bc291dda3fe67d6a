/*
 * String helpers over org.json objects, plus fastjson serialization. getIndexPic builds an image
 * address from four fields through parseJsonBykey, so any missing part adds an empty string.
 */
package com.zenbefen.android.factory.util.json;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

public class JsonUtil {

    /**
     * 取 key 的值为字符串，对象和数组取其 JSON 文本；obj 为空或没有该 key 时返回 ""
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        Object value = obj == null ? null : obj.opt(key);
        // The NULL check makes a JSON null give "" rather than the text "null".
        return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
    }

    public static String getJsonString(Object obj) {
        // Serializes with fastjson, not org.json.
        return JSON.toJSONString(obj);
    }

    /**
     * 图片地址：host + dir + filepath + filename
     */
    public static String getIndexPic(JSONObject obj) {
        // For example, host "h/", dir "d/", filepath "p/" and filename "f.jpg" give "h/d/p/f.jpg";
        // a missing field simply drops out.
        return parseJsonBykey(obj, "host") + parseJsonBykey(obj, "dir") + parseJsonBykey(obj, "filepath") + parseJsonBykey(obj, "filename");
    }
}
