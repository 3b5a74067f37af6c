package com.lorbebex.common.android.utils;

/**
 * Addresses of our servers. URLs carry no trailing slash, so callers append paths starting with
 * "/".
 */
public class ServerFlags {

    /**
     * Web server of the buy screens.
     */
    public static Flag<String> WSL_WEBSITE_SERVER_URL = Flag.setValue("http://www.app-vendor.example");
}
