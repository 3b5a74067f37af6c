/*
 * Reads the access code string stored in the default shared preferences under one fixed key.
 */
package com.lorbebex.common.android.utils;

import android.content.Context;

/**
 * The user's access code, saved in the app's preferences.
 */
public class AccessCodeSettings {

    /**
     * Anything stored under this key must be a string, or getString throws ClassCastException.
     */
    public static final String KEY_ACCESS_CODE = "key_access_code";

    private final Context context;

    public AccessCodeSettings(Context context) {
        this.context = context;
    }

    /**
     * @return the saved access code, or an empty string when none is saved.
     */
    public String getAccessCode() {
        return ApplicationPreferences.getApplicationPrefs(context).getString(KEY_ACCESS_CODE, "");
    }
}
