/*
 * Downloads one URL to a file on a pool thread and posts each progress, finish and error callback
 * to the main thread. A non-200 response reports onConnectedFail and stops. Otherwise the body is
 * copied in 8 KB chunks with onDownloading after each chunk. Cancellation is a volatile flag
 * checked between chunks, and the finally block always disconnects and unregisters the task from
 * DownloadManager.
 */
package com.dorvivio.rytvvideo.common.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务：在后台线程下载 url 到 path，进度在主线程回调
 */
public class DownloadTask implements Runnable {
    private final String taskId;
    private final String url;
    private final String path;
    private final DownloadManager.DownloadListener listener;
    /**
     * Bound to the main looper so listener callbacks run on the UI thread whichever pool thread
     * executes run.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Volatile because cancel is called from another thread than the worker that reads it.
     */
    private volatile boolean cancelled;

    public DownloadTask(String taskId, String url, String path, DownloadManager.DownloadListener listener) {
        this.taskId = taskId;
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    public String getTaskId() {
        return taskId;
    }

    void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            final int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                main.post(() -> listener.onConnectedFail(code));
                return;
            }
            // The result is -1 when the server sends no Content-Length, and onStarted passes that
            // value through unchanged.
            final long fileSize = connection.getContentLengthLong();
            main.post(() -> listener.onStarted(fileSize, 0));
            long loaded = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(new File(path))) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read, so cancelling returns without any further callback
                    // and leaves the partly written file at path.
                    if (cancelled) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    loaded += n;
                    final long done = loaded;
                    // With an unknown size (-1), after 16384 bytes the listener receives (16384,
                    // 16384), so the total never falls below the loaded amount.
                    main.post(() -> listener.onDownloading(done, fileSize > 0 ? fileSize : done));
                }
            }
            // A cancel that lands after the last read still suppresses onFinished.
            if (!cancelled) {
                main.post(listener::onFinished);
            }
        } catch (final Exception e) {
            // Exceptions raised after cancellation are dropped, so a cancelled task reports
            // nothing.
            if (!cancelled) {
                main.post(() -> listener.onError(e, e.getMessage()));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Runs on every exit path, including the early returns, so the manager never keeps a
            // finished task.
            DownloadManager.getInstance().remove(taskId);
        }
    }
}
