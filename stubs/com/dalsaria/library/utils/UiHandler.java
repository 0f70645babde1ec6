/**
 * Replacement for the maker's utility library (not served): a Handler on the main thread.
 */
package com.dalsaria.library.utils;

import android.os.Handler;
import android.os.Looper;

public class UiHandler extends Handler {

    public UiHandler() {
        super(Looper.getMainLooper());
    }
}
