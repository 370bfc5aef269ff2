/*
 * Dialog that shows a new version's title and message and asks whether to update. Cancelling
 * closes it and then runs the optional cancel listener. Confirming closes it and opens a
 * DownLoadDialog with the same size and the same version, message and URL. The size given to the
 * constructor is applied each time the dialog is shown.
 */
package com.dorvivio.rytvvideo.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.model.video.ry.AppUpdate;

/**
 * 版本更新提示，确认后打开下载框
 */
public class UpAppPopWindow extends AlertDialog {
    private final Activity mActivity;
    private final int width;
    private final int height;
    private final AppUpdate.VersionUpdateBean version;
    private final View.OnClickListener cancelListener;

    public UpAppPopWindow(Activity activity, int width, int height, AppUpdate.VersionUpdateBean version, View.OnClickListener cancelListener) {
        super(activity, R.style.DialogScaleStyle);
        this.mActivity = activity;
        this.width = width;
        this.height = height;
        this.version = version;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's layout parameters come from setContentView and
        // the window, not the layout file.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.alert_download, null, false);
        setContentView(view);
        ((TextView) view.findViewById(R.id.version_title)).setText(version.getVersion());
        ((TextView) view.findViewById(R.id.dialog_updateapp_sec)).setText(version.getMsg());
        // The progress bar in the shared layout is hidden, because this dialog only asks and does
        // not download.
        view.findViewById(R.id.materialSeekBar).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_updateapp_no).setOnClickListener(v -> {
            dismiss();
            // The listener runs only for this button; confirming never calls it.
            if (cancelListener != null) cancelListener.onClick(v);
        });
        View yes = view.findViewById(R.id.dialog_updateapp_yes);
        yes.setOnClickListener(v -> {
            dismiss();
            // Hands over the same width and height, so the download dialog matches this one's
            // size.
            new DownLoadDialog(mActivity, width, height, version.getVersion(), version.getMsg(), version.getUrl()).show();
        });
        // Focus starts on the confirm button, so pressing select on a remote accepts the update.
        yes.requestFocus();
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() so the size applies to the window that is now showing.
        getWindow().setLayout(width, height);
    }
}
