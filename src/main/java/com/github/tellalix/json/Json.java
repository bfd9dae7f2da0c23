package com.github.tellalix.json;

import cn.hutool.json.JSON;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONConfig;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.Collections;

/**
 * JSON helpers on hutool's JSON: build, parse and map to beans.
 */
public class Json {

    /**
     * A value that leaves its key out of {@link #o(Object...)}; null is sent as null.
     */
    public static final Object undefined = new Object();

    /**
     * Hutool drops null values by default, which would make o("k", null) lose the key k.
     */
    static final JSONConfig CONFIG = JSONConfig.create().setIgnoreNullValue(false);

    /**
     * An object from key, value, key, value, ...
     */
    public static Obj o(Object... keyValues) {
        Obj obj = new Obj();
        // Arguments must come in pairs with String keys; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != undefined) {
                obj.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return obj;
    }

    public static Arr a(Object... values) {
        Arr arr = new Arr();
        Collections.addAll(arr, values);
        return arr;
    }

    /**
     * An {@link Arr} for a JSON array, else an {@link Obj}.
     */
    public static Object parse(String text) {
        JSON json = JSONUtil.parse(text, CONFIG);
        if (json instanceof JSONArray) {
            Arr arr = new Arr();
            // Rewrapped so that callers can cast the result to Arr or Obj.
            arr.addAll((JSONArray) json);
            return arr;
        }
        Obj obj = new Obj();
        obj.putAll((JSONObject) json);
        return obj;
    }

    /**
     * Fills the bean's fields by name.
     */
    public static <T> T cast(Object json, Class<T> type) {
        // false means conversion errors are not ignored, so a field of the wrong type throws.
        return JSONUtil.toBean((JSON) json, type, false);
    }

    public static <T> T cast(Object json, TypeReference<T> type) {
        return JSONUtil.toBean((JSON) json, type, false);
    }
}
