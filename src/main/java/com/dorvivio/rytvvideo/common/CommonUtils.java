/*
 * Static helpers that read screen pixel size, share one Gson instance and validate email syntax.
 */
package com.dorvivio.rytvvideo.common;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.gson.Gson;

import java.util.regex.Pattern;

public class CommonUtils {
    private static final Gson gson = new Gson();
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** 屏幕宽高，像素 */
    public static int[] getScreenResolutions(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm from the default display of the activity's window, so the activity must be
        // attached to a window.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static Gson getGson() {
        return gson;
    }

    public static boolean isEmail(String email) {
        // A null email returns false instead of throwing.
        return email != null && EMAIL.matcher(email).matches();
    }
}
