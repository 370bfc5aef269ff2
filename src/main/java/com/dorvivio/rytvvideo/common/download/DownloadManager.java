/*
 * A single shared instance runs download tasks on a cached thread pool and keeps the active ones
 * in a map keyed by task id. A task removes itself from the map when its run ends, and cancelTask
 * removes it and sets its cancel flag.
 */
package com.dorvivio.rytvvideo.common.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载任务管理
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * ConcurrentHashMap because entries are added and cancelled from callers' threads and removed
     * from worker threads.
     */
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void startTask(DownloadTask task) {
        // Reusing an id replaces the map entry but does not stop a task that is already running.
        tasks.put(task.getTaskId(), task);
        executor.execute(task);
    }

    public void cancelTask(String taskId) {
        // ConcurrentHashMap rejects null keys, so a null id is turned into "no task" before remove
        // is called.
        DownloadTask task = taskId == null ? null : tasks.remove(taskId);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Package-private. It is called from DownloadTask.run's finally block.
     */
    void remove(String taskId) {
        tasks.remove(taskId);
    }

    /**
     * DownloadTask delivers every callback on the main thread. onPaused and onResumed are never
     * called by it.
     */
    public interface DownloadListener {
        void onStarted(long fileSize, long loadedSize);

        void onDownloading(long loadedSize, long fileSize);

        void onPaused();

        void onResumed();

        void onFinished();

        void onError(Exception exception, String errorMsg);

        void onConnectedFail(int code);
    }
}
