/*
 * Wraps the default shared preferences and offers a boolean write that skips unchanged values and
 * reports whether anything changed.
 */
package com.lorbebex.common.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Access to the app's default shared preferences.
 */
public class ApplicationPreferences {

    public static SharedPreferences getApplicationPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Saves value under key.
     *
     * @return true if the saved value was different or absent before.
     */
    public static boolean setBooleanAndReturnTrueIfChanged(Context context, String key, boolean value) {
        final SharedPreferences prefs = getApplicationPrefs(context);
        // A missing key counts as a change; otherwise the default passed to getBoolean is never
        // used, and the stored value is compared.
        final boolean changed = !prefs.contains(key) || prefs.getBoolean(key, value) != value;
        if (changed) {
            // commit writes synchronously, so the new value is stored by the time true is
            // returned.
            prefs.edit().putBoolean(key, value).commit();
        }
        return changed;
    }
}
