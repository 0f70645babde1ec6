/**
 * Replacement for the maker's utility library (not served): holds the application context for
 * the static helpers of this package. The Application calls init(this) in its onCreate, before
 * any activity starts, which also lets ActivityUtils follow the activities.
 */
package com.dalsaria.library.utils;

import android.app.Application;
import android.content.Context;

public final class Utils {

    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
        ActivityUtils.register((Application) Utils.context);
    }

    public static Context getContext() {
        return context;
    }
}
