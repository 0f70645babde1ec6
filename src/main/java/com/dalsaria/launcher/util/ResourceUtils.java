package com.dalsaria.launcher.util;

import android.support.annotation.StringRes;

import com.dalsaria.ZMApplication;

public class ResourceUtils {

    public static String getString(@StringRes int resId) {
        return ZMApplication.instance.getString(resId);
    }
}
