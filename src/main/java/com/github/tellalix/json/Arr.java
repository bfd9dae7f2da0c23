/*
 * A hutool JSON array that always uses the shared settings in Json.CONFIG.
 */
package com.github.tellalix.json;

import cn.hutool.json.JSONArray;

/**
 * A JSON array.
 */
public class Arr extends JSONArray {

    public Arr() {
        super(Json.CONFIG);
    }
}
