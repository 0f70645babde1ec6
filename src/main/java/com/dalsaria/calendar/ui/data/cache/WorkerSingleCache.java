package com.dalsaria.calendar.ui.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsaria.library.utils.Utils;

/**
 * Small values kept across restarts, one preferences file per cache type. The picked city
 * ("weatherCode") lives here: the city picker writes it and the weather presenter reads it.
 */
public class WorkerSingleCache {

    public enum CacheType {
        DATA
    }

    public static String getString(CacheType type, String key, String defaultValue) {
        return preferences(type).getString(key, defaultValue);
    }

    public static void putString(CacheType type, String key, String value) {
        preferences(type).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(CacheType type) {
        return Utils.getContext().getSharedPreferences("worker_cache_" + type.name().toLowerCase(), Context.MODE_PRIVATE);
    }
}
