/*
 * Shows every message as a long-duration toast through the one Toash helper, which the success and
 * error variants all call. Integer messages are turned into their decimal text first. The Log
 * methods have empty bodies, so calls to them do nothing.
 */
package com.dorvivio.rytvvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class MyToash {


    /**
     * Toash内部方法,为了更换Toash方法
     *
     * @param context
     * @param message
     */
    public static void Toash(Context context, String message) {
        // Every toast uses LENGTH_LONG, so changing this one line changes the duration for all the
        // success and error variants.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    //******************Log区******************
    public static void Log(Object object) {
    }

    public static void LogObject(String string, Object object) {
    }


    public static void Log(String TAG, String string) {
    }

    public static void LogJson(String TAG, String json) {


    }

    public static void Log(String string, boolean b) {
    }

    public static void Log(String string, int i) {
    }

    //******************Toash区******************
    public static void ToashSuccess(Activity context, String message) {
        Toash(context, message);
    }

    public static void ToashSuccess(Activity context, int message) {
        // Concatenating with "" shows the number itself, e.g. 5 shows "5". Passing the int
        // straight to Toast.makeText would instead look it up as a string resource id.
        Toash(context, "" + message);
    }

    public static void ToashError(Activity context, int message) {
        Toash(context, "" + message);
    }

    public static void ToashError(Context context, String message) {
        Toash(context, message);
    }

}
