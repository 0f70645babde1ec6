/**
 * Replacement for the maker's input-event hub (not served): the activities and dialogs hand it
 * every touch before their views see it, and report each key event. Nothing in this app takes
 * touches over, so no touch is consumed; key reports go to the log.
 */
package com.dalsaria.library.input;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

public final class InputEventManager {

    private static final String TAG = "InputEventManager";

    private static final InputEventManager INSTANCE = new InputEventManager();

    private InputEventManager() {
    }

    public static InputEventManager getInstance() {
        return INSTANCE;
    }

    /** Returns true when the touch was consumed here; the caller then cancels it for its views. */
    public boolean dispatchTouchEvent(Activity activity, MotionEvent event) {
        return false;
    }

    public void notifyKeyEvent(Activity activity, String message) {
        Log.d(TAG, activity.getClass().getSimpleName() + ": " + message);
    }
}
