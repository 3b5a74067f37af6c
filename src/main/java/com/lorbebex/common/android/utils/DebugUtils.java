/*
 * Provides non-fatal assertions and log helpers; every method writes through android.util.Log, and
 * none of them throws.
 */
package com.lorbebex.common.android.utils;

import android.util.Log;

/**
 * Assertions and debug logging through android.util.Log. A failed assertion logs an error with
 * its stack trace and returns, so the caller goes on with its fallback.
 */
public class DebugUtils {

    private static final String TAG = "DebugUtils";

    public static void assertTrue(boolean condition) {
        assertTrue(condition, "Assertion failed");
    }

    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            // The AssertionError is created only to carry a stack trace into the log; it is never
            // thrown.
            Log.e(TAG, message, new AssertionError(message));
        }
    }

    /**
     * Marks a branch that should never run.
     */
    public static void assertError() {
        assertTrue(false);
    }

    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * level is a Log priority, for example 3 for Log.DEBUG.
     */
    public static void debugVLog(int level, String tag, String msg) {
        // Log.println accepts any priority, so the level is passed through without checks.
        Log.println(level, tag, msg);
    }
}
