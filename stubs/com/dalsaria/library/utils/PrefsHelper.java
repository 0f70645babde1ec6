/**
 * Replacement for the maker's preferences helper (not served): one SharedPreferences file, the
 * app's default one. Each put applies the value at once and returns the editor, so a caller may
 * still commit() it to wait for the disk write.
 */
package com.dalsaria.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit().putBoolean(key, value);
        editor.apply();
        return editor;
    }

    public SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit().putString(key, value);
        editor.apply();
        return editor;
    }
}
