/*
 * Collects string request parameters and serialises them as a single JSON object. toJson wraps the
 * map in a one-element list, lets Gson write an array, then strips the outer brackets. After
 * destroy, the fields are null, so later put or toJson calls throw.
 */
package com.dorvivio.rytvvideo.utils;

import com.google.gson.Gson;
import com.dorvivio.rytvvideo.common.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认map请求
 */

public class ReaderNameValuePair {

    List<Map<String, String>> paramsList = new ArrayList<>();
    HashMap<String, String> map = new HashMap<>();
    Gson gson = CommonUtils.getGson();

    public void destroy() {
        try {
            map.clear();
            paramsList.clear();
            paramsList = null;
            map = null;
            gson = null;
        } catch (Exception e) {
        }
    }

    public void put(String key, String value) {
        map.put(key, value);
    }

    public void remove(String key, String value) {
        // The value argument is ignored; the entry is removed by key alone.
        map.remove(key);
    }

    public String toJson() {
        paramsList.clear();
        paramsList.add(map);
        String json = gson.toJson(paramsList);
        // For example, [{"a":"1"}] becomes {"a":"1"}.
        json = json.substring(1, json.length() - 1);
        return json;
    }


}
