/*
 * Thin wrapper that reads a string resource through the given context's resources.
 */
package com.dorvivio.rytvvideo.utils;

import android.content.Context;

public class LanguageUtil {
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
