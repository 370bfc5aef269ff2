/*
 * Builds the storage paths used for the downloaded update package, rooted at the external storage
 * directory.
 */
package com.dorvivio.rytvvideo;

import android.os.Environment;

public class Const {
    /** 更新安装包的下载目录 */
    public static final String EXTERNAL_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/rytvvideo/";
    /** 下载的更新安装包 */
    public static final String EXTERNAL_FILE_UPDATE_APK_PATH = EXTERNAL_FILE_PATH + "banner.apk";
}
