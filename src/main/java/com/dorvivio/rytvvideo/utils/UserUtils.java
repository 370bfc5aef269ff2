/*
 * Holds small per-device and per-user values: a random device ID and the login token live in
 * ShareUitls' user store under fixed keys, the MAC comes from Wi-Fi, and numbers are masked for
 * display.
 */
package com.dorvivio.rytvvideo.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.UUID;

public class UserUtils {

    /** 本机设备号，首次生成后保存 */
    public static String getUUID(Context context) {
        String uuid = ShareUitls.getUserString(context, "UUID", "");
        // The empty default means that a missing key and a saved empty value both lead to a new
        // ID.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            ShareUitls.putUserString(context, "UUID", uuid);
        }
        return uuid;
    }

    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // A missing Wi-Fi service, connection info or MAC each yields an empty string.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /** 隐藏中间部分：保留前3位与后4位 */
    public static String getSecretNumber(String number) {
        if (number == null || number.length() <= 7) {
            return number;
        }
        StringBuilder stars = new StringBuilder();
        // Adds one star per character past seven, e.g. abcdefghijk gives abc****hijk.
        for (int i = 7; i < number.length(); i++) {
            stars.append('*');
        }
        return number.substring(0, 3) + stars + number.substring(number.length() - 4);
    }

    public static void putToken(Context context, String token) {
        ShareUitls.putUserString(context, "Token", token);
    }

    public static String getToken(Context context) {
        return ShareUitls.getUserString(context, "Token", "");
    }
}
