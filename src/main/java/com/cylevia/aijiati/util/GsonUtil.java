/*
 * Shares one Gson instance across all conversions.
 */
package com.cylevia.aijiati.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonUtil {

    private static final Gson sGson = new Gson();

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return sGson.fromJson(json, type);
    }

    /**
     * 对象（如接口返回的 data）转成 Map
     */
    public static Map<String, Object> Object2Map(Object object) {
        // Round-trips through JSON text: numbers come back as Double and nested objects as maps,
        // so {"id":3} yields id 3.0.
        return sGson.fromJson(sGson.toJson(object), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
