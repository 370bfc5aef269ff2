/*
 * Holds process-wide login and configuration state in static fields and restores a saved session
 * when the application starts. onCreate records the singleton and, if auto-login is enabled,
 * reloads the token, auth code and account from storage. showLoginCheckError clears the login flag
 * and sends the user back to the account screen as a fresh task.
 */
package com.dorvivio.rytvvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.dorvivio.rytvvideo.bean.BaseDataBean;
import com.dorvivio.rytvvideo.contract.personal.AccountActivity;
import com.dorvivio.rytvvideo.model.Model;
import com.dorvivio.rytvvideo.utils.ShareUitls;
import com.dorvivio.rytvvideo.utils.UserUtils;

/**
 * 应用入口，保存登录状态与配置
 */
public class FFTVApplication extends Application {

    /** 服务端登录校验失败的返回码 */
    public static final int EC_LOGIN_CHECK_ERROR = 1001;

    /**
     * Assigned in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static FFTVApplication instance;

    public static boolean login = false;
    public static boolean isLogout = false;
    public static boolean isReloading = false;
    public static boolean reload1 = false;
    public static String authcode = "";
    public static String avatar = "";
    public static String email = "";
    public static String mobile = "";
    public static String account = "";
    public static String token = "";
    public static String wxkf = "";
    public static int screenWidth;
    public static int screenHeight;
    public static int VIP_MODE = 0;
    public static long vipDate = 0;
    public static long cacheTime = 0;
    public static BaseDataBean baseDataBean;

    public static FFTVApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 自动登录：恢复上次保存的登录信息
        if (Model.getData().isAutoLogin(this)) {
            token = UserUtils.getToken(this);
            authcode = ShareUitls.getUserString(this, "UserAutoCode", "");
            account = Model.getData().getAccount(this);
            // The user counts as logged in only when a non-empty token was restored. An empty or
            // missing token leaves login false even though auto-login is on.
            login = !TextUtils.isEmpty(token);
        }
    }

    /** 登录校验失败：回到登录页并提示 */
    public static void showLoginCheckError(Activity activity) {
        // The flag is reset before navigating, so code that checks login afterwards already sees
        // the user as logged out.
        login = false;
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.putExtra("msg", "登录已失效，请重新登录");
        // NEW_TASK with CLEAR_TASK discards every existing activity, so pressing back cannot
        // return to pages opened under the expired session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
