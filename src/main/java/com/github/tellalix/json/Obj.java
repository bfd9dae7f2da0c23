package com.github.tellalix.json;

import cn.hutool.json.JSONObject;

/**
 * A JSON object; toString() gives its JSON text, nulls included.
 */
public class Obj extends JSONObject {

    public Obj() {
        // Json.CONFIG keeps null values, so toString writes them as null.
        super(Json.CONFIG);
    }
}
