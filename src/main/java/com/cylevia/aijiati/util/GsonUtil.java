package com.cylevia.aijiati.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtil {

    private static final Gson sGson = new Gson();

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return sGson.fromJson(json, typeToken.getType());
    }
}
