/*
 * Builds a GET URL in a StringBuilder; the first parameter is joined with '?' and each later one
 * with '&'.
 */
package com.lorbebex.common.android.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a GET URL: the base URL followed by ?name=value&amp;... in the order the parameters were
 * added, names and values URL-encoded.
 */
public class HttpRequest {

    private final StringBuilder url;
    private boolean hasParams = false;

    public HttpRequest(String url) {
        this.url = new StringBuilder(url);
    }

    public void addParam(String name, String value) {
        // Example: base /p, then addParam("a", "1 2") and addParam("b", "x"), gives /p?a=1+2&b=x,
        // because URLEncoder turns spaces into '+'.
        url.append(hasParams ? '&' : '?').append(encode(name)).append('=').append(encode(value));
        hasParams = true;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so the checked exception is rethrown as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
