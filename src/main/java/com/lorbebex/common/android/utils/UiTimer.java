/*
 * Repeats a task on the main looper with Handler.postDelayed: each run reposts itself, and stop
 * removes whichever post is pending.
 */
package com.lorbebex.common.android.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread after a delay, then once every period, until stop.
 */
public class UiTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable repeatingTask;

    public void schedule(final Runnable task, long delayMillis, final long periodMillis) {
        // Scheduling again first cancels the earlier task, so a timer has at most one active task.
        stop();
        repeatingTask = new Runnable() {
            @Override
            public void run() {
                // Posted before the task runs, so a task that calls stop() cancels the next run.
                handler.postDelayed(this, periodMillis);
                task.run();
            }
        };
        handler.postDelayed(repeatingTask, delayMillis);
    }

    public void stop() {
        if (repeatingTask != null) {
            handler.removeCallbacks(repeatingTask);
            // Cleared so that calling stop again does nothing.
            repeatingTask = null;
        }
    }
}
