/*
 * Checks runtime permissions and, when any are missing, hands the request to PermissionActivity.
 * The listener and tip settings go through static fields on that activity, and the permission
 * names go in the intent. When everything is already granted, the listener is called at once and
 * no screen opens.
 */
package com.dorvivio.rytvvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorvivio.rytvvideo.contract.PermissionActivity;

/**
 * 权限检查与申请，申请经由 PermissionActivity
 */
public class PermissionsUtil {

    /**
     * Fails on the first permission not granted; an empty list counts as all granted.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开权限页申请权限，结果交给 listener；showTip 为 true 时被拒绝后用 tipInfo 提示去设置
     */
    public static void requestPermission(Context context, PermissionListener listener, String[] permissions, boolean showTip, TipInfo tipInfo) {
        if (hasPermission(context, permissions)) {
            // Called synchronously on the caller's thread, before this method returns.
            listener.permissionGranted(permissions);
            return;
        }
        // Handed over through static fields, so a second request made before the first finishes
        // replaces both values.
        PermissionActivity.listener = listener;
        // A null tip means no go-to-settings prompt is configured.
        PermissionActivity.tipInfo = showTip ? tipInfo : null;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permissions", permissions);
        if (!(context instanceof Activity)) {
            // Needed when the context is not an Activity, since starting an activity from such a
            // context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface PermissionListener {
        void permissionGranted(String[] permissions);

        void permissionDenied(String[] permissions);
    }

    /**
     * Text for the prompt shown after a denial: title, body and the labels of the cancel and
     * confirm buttons.
     */
    public static class TipInfo {
        public final String title;
        public final String content;
        public final String cancel;
        public final String ensure;

        public TipInfo(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }
}
