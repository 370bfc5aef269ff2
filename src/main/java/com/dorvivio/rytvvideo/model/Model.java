/*
 * Single shared holder that reads and writes saved account settings in the "user" preferences file
 * through ShareUitls, with each value passed by its own key.
 */
package com.dorvivio.rytvvideo.model;

import android.content.Context;

import com.dorvivio.rytvvideo.utils.ShareUitls;

/**
 * 保存的账号设置
 */
public class Model {
    private static final Model data = new Model();

    public static Model getData() {
        return data;
    }

    /**
     * True only when the stored value is exactly "1"; a missing key reads as "" and so gives
     * false.
     */
    public boolean isAutoLogin(Context context) {
        return "1".equals(ShareUitls.getUserString(context, "AutoLogin", ""));
    }

    public void setAutoLogin(Context context, boolean autoLogin) {
        // Stored as the text "1" or "0" to match what isAutoLogin reads back.
        ShareUitls.putUserString(context, "AutoLogin", autoLogin ? "1" : "0");
    }

    public String getAccount(Context context) {
        // Returns "" when no account has been saved.
        return ShareUitls.getUserString(context, "Account", "");
    }

    public void setAccount(Context context, String account) {
        ShareUitls.putUserString(context, "Account", account);
    }

    public void setPassword(Context context, String password) {
        ShareUitls.putUserString(context, "Password", password);
    }
}
