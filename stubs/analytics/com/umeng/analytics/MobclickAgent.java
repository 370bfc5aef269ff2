package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service's client, which no package registry serves. It records
 * nothing and sends nothing; it only lets the pages that report their visits run.
 */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
