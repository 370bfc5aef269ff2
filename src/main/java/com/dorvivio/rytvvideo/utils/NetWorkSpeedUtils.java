/*
 * Measures download throughput once a second and reports it as text to a Handler supplied by the
 * caller. startShowNetSpeed records a baseline byte count and time, tears down any earlier timer
 * and schedules a task on a new Timer. Each tick computes the rate against the previous sample,
 * moves the baseline forward and posts a message with what=100 carrying the text. stopShowNetSpeed
 * cancels both the timer and the task. A cancelled Timer cannot be reused, so each start builds a
 * fresh one.
 */
package com.dorvivio.rytvvideo.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class NetWorkSpeedUtils {

    private Context context;
    private Handler mHandler;

    public NetWorkSpeedUtils(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
    }

    private TimerTask mSpeedTask;
    // 刷新网速间隔
    protected Timer speedTimer;

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    public void startShowNetSpeed() {
        try {
            lastTotalRxBytes = getTotalRxBytes();
            lastTimeStamp = System.currentTimeMillis();

            // Stopping first keeps only one timer running. Because it nulls speedTimer, the null
            // check below then always creates a new Timer.
            stopShowNetSpeed();
            if (speedTimer == null) {
                speedTimer = new Timer();
            }
            mSpeedTask = new TimerTask() {
                @Override
                public void run() {
                    showNetSpeed();
                }
            };
            // The first sample is taken after a 1 s delay, then one every 1000 ms.
            speedTimer.schedule(mSpeedTask, 1000, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopShowNetSpeed() {
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer = null;
        }
        if (mSpeedTask != null) {
            mSpeedTask.cancel();
            mSpeedTask = null;
        }
    }

    private long getTotalRxBytes() {
        // Returns the device-wide received total in whole kilobytes (integer division by 1024). It
        // returns 0 when per-uid statistics are unsupported.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
    }

    private void showNetSpeed() {

        long totalRxBytes = getTotalRxBytes();

        long nowTimeStamp = System.currentTimeMillis();
        // Worked example: 512 more KB over 1000 ms gives 512 * 1000 / 1000 = 512 KB/s.
        long speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));

        String tx_speed = String.valueOf(speed) + " KB/s";
        if (speed > 1024) {
            // Integer division truncates, e.g. 2500 KB/s becomes "2M/s".
            tx_speed = String.valueOf(speed / 1024) + "M/s";
        }

        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;

        // This runs on the Timer thread, and the Handler delivers the text on its own looper.
        Message message = mHandler.obtainMessage();
        message.what = 100;
        message.obj = tx_speed;
        mHandler.sendMessage(message);
    }

}
