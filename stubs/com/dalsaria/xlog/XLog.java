/** Replacement for the maker's logging library (not served): writes to android.util.Log. */
package com.dalsaria.xlog;

import android.util.Log;

public final class XLog {
    private XLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
