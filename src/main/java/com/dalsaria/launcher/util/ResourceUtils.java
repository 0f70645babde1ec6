/*
 * Reads a string resource through the application context, so callers need no Activity.
 */
package com.dalsaria.launcher.util;

import android.support.annotation.StringRes;

import com.dalsaria.library.utils.Utils;

public class ResourceUtils {

    public static String getString(@StringRes int resId) {
        return Utils.getContext().getString(resId);
    }
}
