/*
 * Requests runtime permissions in a transparent-style activity and reports the outcome through a
 * listener held in a static field. needRequestPermission is the storage shortcut: it starts a
 * request, finishes the calling page and reopens that page once access is granted. The listener
 * and tip are taken and cleared on the first result, so each pair serves one request. When
 * permissions are refused and a tip is set, a dialog offers the app's system settings before the
 * denial is reported.
 */
package com.dorvivio.rytvvideo.contract;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.dorvivio.rytvvideo.utils.PermissionsUtil;

/**
 * 权限申请页：申请 intent 中的权限，结果回调给 PermissionsUtil 的 listener
 */
public class PermissionActivity extends Activity {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Static so the request can be handed over without going through the intent. It is cleared on
     * each result.
     */
    public static PermissionsUtil.PermissionListener listener;
    public static PermissionsUtil.TipInfo tipInfo;

    /**
     * Taken from the launching intent. It is the list checked and reported, not the arrays passed
     * to onRequestPermissionsResult.
     */
    private String[] permissions;

    /**
     * 缺少存储权限时申请并关闭当前页面，授权后重新打开该页面
     */
    public static boolean needRequestPermission(final Activity activity) {
        // Returns false when both storage permissions are already held, meaning the caller can
        // continue.
        if (PermissionsUtil.hasPermission(activity, STORAGE)) {
            return false;
        }
        // The application context is captured because the activity is finished below and must not
        // be used to start the reopened page.
        final Context app = activity.getApplicationContext();
        final Class<? extends Activity> page = activity.getClass();
        PermissionsUtil.requestPermission(activity, new PermissionsUtil.PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                // NEW_TASK is needed because an application context starts the page, and it
                // launches a new instance of the same activity class.
                app.startActivity(new Intent(app, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, STORAGE, false, null);
        // Finishing right away means a true return tells the caller to stop its own setup.
        activity.finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra("permissions");
        // Request code 1 is fixed, and onRequestPermissionsResult does not read the code.
        requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Copied into locals and then cleared, so a later request cannot receive this result and
        // this result cannot reach a newer listener.
        final PermissionsUtil.PermissionListener result = listener;
        final PermissionsUtil.TipInfo tip = tipInfo;
        listener = null;
        tipInfo = null;
        // Decides by querying the current grant state of every requested permission, so all of
        // them must be held to count as granted.
        if (PermissionsUtil.hasPermission(this, this.permissions)) {
            if (result != null) result.permissionGranted(this.permissions);
            finish();
        } else if (tip != null) {
            // Not cancelable, so the user must choose. Both buttons end in denied, which reports
            // the denial and finishes.
            new AlertDialog.Builder(this).setTitle(tip.title).setMessage(tip.content).setCancelable(false)
                    .setNegativeButton(tip.cancel, (dialog, which) -> denied(result))
                    .setPositiveButton(tip.ensure, (dialog, which) -> {
                        // Opens this app's details page in system settings. The denial is still
                        // reported straight away, without waiting for the user to return.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                        denied(result);
                    }).show();
        } else {
            denied(result);
        }
    }

    /**
     * Reports the stored permission list, not the one from the callback, then closes the page.
     */
    private void denied(PermissionsUtil.PermissionListener result) {
        if (result != null) result.permissionDenied(permissions);
        finish();
    }
}
