/**
 * Replacement for the maker's utility library (not served): URL checks.
 */
package com.dalsaria.library.utils;

import android.webkit.URLUtil;

public final class UrlUtils {

    private UrlUtils() {
    }

    /** True for an http:// or https:// address. */
    public static boolean isUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
