/*
 * Records a named event by writing one info log line that holds the event name and the context's
 * package name.
 */
package com.lorbebex.common.android.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not part of this library: an event is recorded in
 * the log only.
 */
public class CommonMetricsUtils {

    private static final String TAG = "CommonMetricsUtils";

    public static void trackSimpleEvent(String eventName, Context context) {
        Log.i(TAG, "Event: " + eventName + " in " + context.getPackageName());
    }
}
