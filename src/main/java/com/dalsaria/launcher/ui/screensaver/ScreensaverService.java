package com.dalsaria.launcher.ui.screensaver;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.dalsaria.library.utils.ActivityUtils;

/**
 * Starts the screensaver once the launcher screen in front has been left alone (no key, no touch)
 * for the time set in the screensaver settings, while the screensaver is switched on. Nothing
 * starts while another app is in front. The screensaver stops the service when it ends, and the
 * home screen starts it again on its next resume, so the idle time counts afresh.
 */
public class ScreensaverService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = this::check;
    private ScreensaverPresenter presenter;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            IdleMonitor.start(activity);
            check();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (IdleMonitor.getWatchedActivity() == activity) {
                IdleMonitor.release();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, ScreensaverService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, ScreensaverService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new ScreensaverPresenter();
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // The screen that started the service is already resumed: watch it from now on.
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof LifecycleOwner
                && ((LifecycleOwner) top).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            IdleMonitor.start(top);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        check();
        return START_STICKY;
    }

    /**
     * Starts the screensaver when the watched screen has been idle long enough, else looks again
     * when it would be. With the screensaver switched off the service ends.
     */
    private void check() {
        handler.removeCallbacks(check);
        if (!presenter.isScreensaverEnabled()) {
            stopSelf();
            return;
        }
        Activity activity = IdleMonitor.getWatchedActivity();
        // No launcher screen in front, or the screensaver itself: the next resume looks again.
        if (activity == null || activity instanceof ScreensaverActivity) {
            return;
        }
        long remaining = presenter.getScreensaverDelay() - IdleMonitor.getIdleTime();
        if (remaining > 0) {
            handler.postDelayed(check, remaining);
        } else {
            ScreensaverActivity.startScreensaver(this);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        IdleMonitor.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder; the service can only be started.
        return null;
    }
}
