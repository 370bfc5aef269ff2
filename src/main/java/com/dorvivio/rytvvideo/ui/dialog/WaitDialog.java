/*
 * Modal waiting dialog with a message line. Show and dismiss both check the current state, so
 * repeated calls are harmless.
 */
package com.dorvivio.rytvvideo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorvivio.rytvvideo.R;

/**
 * 加载等待框
 */
public class WaitDialog extends Dialog {
    private final TextView message;

    public WaitDialog(Context context, int theme) {
        // A theme of 0 falls back to R.style.CustomDialog.
        super(context, theme == 0 ? R.style.CustomDialog : theme);
        setContentView(R.layout.dialog_wait);
        message = findViewById(R.id.wait_message);
    }

    public void setCancleable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void showDailog() {
        // Skips show() when already showing, so repeated calls do not stack.
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        // Calling this when the dialog is already hidden does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
