/*
 * Thin wrapper over two private SharedPreferences files. "recommend" holds cached recommendation
 * JSON and "user" holds account settings. Writes use apply, so they are saved in the background
 * and the call does not wait for the disk.
 */
package com.dorvivio.rytvvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUitls {
    /**
     * MODE_PRIVATE keeps each file readable only by this app.
     */
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putRecommend(Context context, String key, String value) {
        prefs(context, "recommend").edit().putString(key, value).apply();
    }

    public static String getRecommend(Context context, String key) {
        // Returns "" when the key is missing, which callers treat as having no stored data.
        return prefs(context, "recommend").getString(key, "");
    }

    public static void putUserString(Context context, String key, String value) {
        prefs(context, "user").edit().putString(key, value).apply();
    }

    /**
     * Unlike getRecommend, the caller picks the value returned for a missing key.
     */
    public static String getUserString(Context context, String key, String defValue) {
        return prefs(context, "user").getString(key, defValue);
    }
}
