/*
 * Holds one FontManager, created on the first getInstance call. Its getTypeface builds the
 * typeface from fonts/number.ttf through the application context on first use and returns that
 * same object afterwards. Both methods are synchronized, so concurrent first calls still create
 * only one of each.
 */
package com.dalsaria.launcher.util;

import android.graphics.Typeface;

import com.dalsaria.library.utils.Utils;

/**
 * The launcher's number font (clock, date, counters, password digits), loaded once from the
 * assets.
 */
public class FontManager {
    private static final String FONT_PATH = "fonts/number.ttf";

    private static FontManager instance;

    private Typeface typeface;

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public synchronized Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(Utils.getContext().getAssets(), FONT_PATH);
        }
        return typeface;
    }
}
