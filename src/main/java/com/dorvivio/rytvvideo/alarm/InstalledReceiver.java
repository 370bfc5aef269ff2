/*
 * Deletes the downloaded update package when a package-added broadcast arrives.
 */
package com.dorvivio.rytvvideo.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvivio.rytvvideo.Const;

import java.io.File;

/**
 * 应用安装后删除下载的更新包
 */
public class InstalledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the action is checked, not which package was added, so any install removes the
        // file.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            File apk = new File(Const.EXTERNAL_FILE_UPDATE_APK_PATH);
            if (apk.exists()) {
                apk.delete();
            }
        }
    }
}
