package com.dalsaria.launcher.ui.screensaver;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.view.WindowCallbackWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.ref.WeakReference;

/**
 * Watches the keys and touches of the launcher screen in front, so the screensaver service knows
 * how long the user has left it alone. One screen is watched at a time; starting on another one
 * releases the first. While the screen's window has lost focus (a dialog or another window over
 * it) the user counts as busy, since the keys then go to that window.
 */
public final class IdleMonitor {

    private static WeakReference<Activity> watched;
    private static long lastActiveTime = SystemClock.uptimeMillis();
    private static boolean busy;

    private IdleMonitor() {
    }

    /**
     * Watches the activity's window from now on; the idle time starts again from zero.
     */
    public static synchronized void start(Activity activity) {
        if (getWatchedActivity() == activity) {
            return;
        }
        release();
        Window window = activity.getWindow();
        window.setCallback(new Watcher(window.getCallback()));
        watched = new WeakReference<>(activity);
        busy = false;
        onUserActive();
    }

    /**
     * Stops watching: the screen's window gets its own callback back.
     */
    public static synchronized void release() {
        Activity activity = getWatchedActivity();
        if (activity != null && activity.getWindow().getCallback() instanceof Watcher) {
            activity.getWindow().setCallback(((Watcher) activity.getWindow().getCallback()).original);
        }
        watched = null;
    }

    /**
     * The screen being watched, or null when none is.
     */
    static synchronized Activity getWatchedActivity() {
        return watched == null ? null : watched.get();
    }

    /**
     * Milliseconds since the last key or touch on the watched screen (or since watching began);
     * 0 while another window has the focus.
     */
    static synchronized long getIdleTime() {
        return busy ? 0 : SystemClock.uptimeMillis() - lastActiveTime;
    }

    private static synchronized void onUserActive() {
        lastActiveTime = SystemClock.uptimeMillis();
    }

    /**
     * Passes everything on to the window's own callback, noting each key, touch and focus change.
     */
    private static class Watcher extends WindowCallbackWrapper {
        private final Window.Callback original;

        Watcher(Window.Callback original) {
            super(original);
            this.original = original;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            onUserActive();
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            onUserActive();
            return super.dispatchTouchEvent(event);
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            busy = !hasFocus;
            onUserActive();
            super.onWindowFocusChanged(hasFocus);
        }
    }
}
