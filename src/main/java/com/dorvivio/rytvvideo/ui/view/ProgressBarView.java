/*
 * Horizontal ProgressBar that can be declared from XML, used for download progress.
 */
package com.dorvivio.rytvvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条
 */
public class ProgressBarView extends ProgressBar {
    public ProgressBarView(Context context, AttributeSet attrs) {
        // Passes the platform's horizontal progress style as the default style attribute instead
        // of the plain spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
