/*
 * Shows an update prompt with the release name and notes, and on confirmation downloads the
 * package to a fixed file and opens the system installer. The confirm button first checks storage
 * permissions; startUpdate then hides the buttons, shows the progress bar and, at most once per
 * running download, hands a DownloadTask to the shared DownloadManager. The task's listener writes
 * percentages into materialSeekBar and mProgress, and onFinished marks 100, dismisses and
 * installs. The static flag and mProgress together decide whether dismiss cancels an unfinished
 * download and deletes the partial file.
 */
package com.dorvivio.rytvvideo.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorvivio.rytvvideo.Const;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.common.UiNew;
import com.dorvivio.rytvvideo.common.download.DownloadManager;
import com.dorvivio.rytvvideo.common.download.DownloadTask;
import com.dorvivio.rytvvideo.ui.view.ProgressBarView;
import com.dorvivio.rytvvideo.utils.ImageUtil;
import com.dorvivio.rytvvideo.utils.LanguageUtil;
import com.dorvivio.rytvvideo.utils.MyShape;
import com.dorvivio.rytvvideo.utils.PermissionsUtil;

import java.io.File;

/**
 * 版本更新弹框
 */
public class DownLoadDialog extends AlertDialog {
    View binding;
    private Activity mActivity;
    private String apkurl;
    private String apkcontent;
    private String apkname;
    protected int width;
    protected int height;
    private int mProgress;
    public TextView version_title;
    public TextView dialog_updateapp_sec;
    public TextView dialog_updateapp_no;
    public TextView dialog_updateapp_yes;
    public View dialog_update_app_layout;
    public View dialog_updateapp_layout;
    public ProgressBarView materialSeekBar;
    /**
     * Static, so it is shared by every instance. It is true while a download started here is
     * running, which blocks a second start and tells dismiss there is something to cancel.
     */
    private static boolean flag=false;
    /**
     * The same target file is used for every download, and an earlier file at this path is deleted
     * before each new one starts.
     */
    private File apkfile;
    /**
     * Id of the current task, kept so that dismiss and onError can cancel it through
     * DownloadManager.
     */
    private String mTaskId;
    public DownLoadDialog(Activity context, int width, int height, String apkname, String apkcontent, String apkurl) {
        super(context, R.style.DialogScaleStyle);
        this.mActivity = context;
        this.width = width;
        this.height = height;
        this.apkname = apkname;
        this.apkcontent = apkcontent;
        this.apkurl = apkurl;
        this.mProgress = 0;
        // The download directory is created up front so the task has a folder to write apkfile
        // into.
        File destDir = new File(Const.EXTERNAL_FILE_PATH);
        if (!destDir.exists() || !destDir.isDirectory()) {
            destDir.mkdirs();
        }
        this.apkfile = new File(destDir, "banner.apk");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutInflater.from(mActivity).inflate(R.layout.alert_download, null, false);
        setContentView(binding);
        initView();
        // The confirm button takes focus so that key navigation starts on it.
        dialog_updateapp_yes.requestFocus();
        setCanceledOnTouchOutside(false);
    }

    public void initView() {
        version_title =  binding.findViewById(R.id.version_title);
        dialog_updateapp_sec =  binding.findViewById(R.id.dialog_updateapp_sec);
        dialog_updateapp_no = binding.findViewById(R.id.dialog_updateapp_no);
        dialog_updateapp_yes =  binding.findViewById(R.id.dialog_updateapp_yes);
        dialog_update_app_layout = binding.findViewById(R.id.dialog_update_app_layout);
        dialog_updateapp_layout = binding.findViewById(R.id.dialog_updateapp_layout);
        materialSeekBar =  binding.findViewById(R.id.materialSeekBar);

        // 8 dp converted to pixels, used as the corner radius for the background shape built by
        // MyShape.
        int myCornersRadius = ImageUtil.dp2px(mActivity,8);
        version_title.setText(apkname);
        dialog_updateapp_sec.setText(apkcontent);
        dialog_update_app_layout.setBackground(MyShape.setMyshape(mActivity,0,0,myCornersRadius, myCornersRadius,R.color.white));
        dialog_updateapp_sec.setMovementMethod(ScrollingMovementMethod.getInstance());//让TextView可以滚动
        // The focused button gets the ljgxbtn image and the unfocused one gets qxbtn; both buttons
        // use the same pair.
        dialog_updateapp_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.setBackgroundResource(R.mipmap.ljgxbtn);
                }else{
                    v.setBackgroundResource(R.mipmap.qxbtn);
                }
            }
        });
        dialog_updateapp_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog_updateapp_yes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.setBackgroundResource(R.mipmap.ljgxbtn);
                }else{
                    v.setBackgroundResource(R.mipmap.qxbtn);
                }
            }
        });
        dialog_updateapp_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming goes through the permission check first; the download itself starts
                // in startUpdate.
                requestReadPhoneState();
            }
        });
        dialog_updateapp_yes.requestFocus();
        dialog_updateapp_yes.setSelected(true);
    }
    /**
     * Looks the progress bar up again if initView has not stored it yet. It also records the value
     * so that dismiss can tell whether the download completed.
     */
    public void setProgress(int progress){
        this.mProgress= progress;
        if(materialSeekBar== null){
            materialSeekBar =  binding.findViewById(R.id.materialSeekBar);
        }
        materialSeekBar.setProgress(progress);
    }
    @Override
    public void show() {
        super.show();
        // The size is set after super.show() so it applies to the window created for the dialog;
        // width and height are pixel values for setLayout.
        getWindow().setLayout(width, height);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Only an unfinished download that was started here is cancelled. At 100 percent, or with
        // flag false, the file is left alone, which is why onFinished sets progress to 100 before
        // it dismisses.
        if (mProgress<100 && flag){
            DownloadManager.getInstance().cancelTask(mTaskId);
            flag= false;
            if(apkfile.exists()){
                apkfile.delete();
            }
        }
    }

    private void requestReadPhoneState() {
        // Both read and write storage permissions must be held. A denial does nothing, so the
        // dialog stays as it was with its buttons still shown.
        if (PermissionsUtil.hasPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startUpdate();
        } else {
            PermissionsUtil.requestPermission(getContext(), new PermissionsUtil.PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    startUpdate();
                }

                @Override
                public void permissionDenied(String[] permissions) {
                }
            }, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, new PermissionsUtil.TipInfo(
                    LanguageUtil.getString(mActivity,R.string.app_opnen_permission),String.format(LanguageUtil.getString(mActivity,R.string.app_opnen_permission_need), LanguageUtil.getString(mActivity,R.string.app_name)),LanguageUtil.getString(mActivity,R.string.cancel), LanguageUtil.getString(mActivity,R.string.splashactivity_set)));
        }
    }

    private void startUpdate(){
        // flag stops a second task from starting if confirm is handled again while a download
        // runs; the view switch below happens either way.
        if(!flag){
            flag=true;
            downloadApp(apkurl);
        }
        materialSeekBar.setVisibility(View.VISIBLE);
        dialog_updateapp_layout.setVisibility(View.GONE);
    }

    private void downloadApp(String url){
        // A file left from an earlier attempt is removed so the new download starts with an empty
        // target.
        if(apkfile.exists()){
            apkfile.delete();
        }
        DownloadTask task = new DownloadTask(String.valueOf(System.currentTimeMillis()), url, apkfile.getAbsolutePath(), new DownloadManager.DownloadListener() {

            @Override
            public void onStarted(long fileSize, long loadedSize) {
            }

            @Override
            public void onDownloading(long loadedSize, long fileSize) {
                // Percentage from the byte counts, multiplied before dividing in long arithmetic.
                // For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                int pro = (int) (loadedSize*100/fileSize);
                mProgress =pro;
                materialSeekBar.setProgress(pro);
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onResumed() {
            }

            @Override
            public void onFinished() {
                // Progress is set to 100 first so that the dismiss call below skips cancelling and
                // deleting the finished file before installApp uses it.
                setProgress(100);
                dismiss();
                installApp();
                // Reset after install so that a later update can start a new download.
                flag=false;
                mProgress=0;
            }

            @Override
            public void onError(Exception exception, String errorMsg) {
                // A failed download is cancelled and flag is cleared so confirm can start again;
                // the partial file is then removed.
                DownloadManager.getInstance().cancelTask(mTaskId);
                flag= false;
                if(apkfile.exists()){
                    apkfile.delete();
                }
            }

            @Override
            public void onConnectedFail(int code) {
            }
        });
        // 启动下载任务
        mTaskId = task.getTaskId();
        // mTaskId is assigned before the task starts, so dismiss can already cancel it.
        DownloadManager.getInstance().startTask(task);
    }
    private void installApp() {
        // From Android 8.0 the app must be allowed to install unknown apps. Without that, the user
        // gets a notice whose button opens the matching settings screen instead of the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !mActivity.getPackageManager().canRequestPackageInstalls()) {
            UiNew.showBackPressNotice(mActivity, "", "\u66f4\u65b0\u5e94\u7528\u9700\u8981\u5141\u8bb8\u5b89\u88c5\u672a\u77e5\u5e94\u7528\u7684\u6743\u9650","\u53bb\u6388\u4e88\u6743\u9650", "", (di, i)-> {
                di.dismiss();
                Intent intent = new Intent();
                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){//8.0以上
                    intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                }else {
                    intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
                }
                // The settings screen returns to mActivity with request code 1.
                mActivity.startActivityForResult(intent, 1);
            });
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri fileUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces the earlier flags with just NEW_TASK. The grant flags added
                // next let the installer open the content URI that FileProvider builds under the
                // fileprovider authority.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 通过FileProvider创建一个content类型的Uri
                fileUri = FileProvider.getUriForFile(mActivity, "com.dorvivio.rytvvideo.fileprovider", apkfile);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                // Before Android 7.0, a plain file URI is passed directly.
                fileUri = Uri.fromFile(apkfile);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            install.setDataAndType(fileUri, "application/vnd.android.package-archive");
            // The installer is started from the application context, which is why
            // FLAG_ACTIVITY_NEW_TASK is set on every path.
            mActivity.getApplicationContext().startActivity(install);
        }
    }
}
