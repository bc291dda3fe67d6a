/*
 * Serialises a statistics parameter map into a JSON object string.
 */
package com.zenbefen.android.statistics.util;

import org.json.JSONObject;

import java.util.HashMap;

public class StatsJsonUtil {

    public static String map2json(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
