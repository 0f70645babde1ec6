package com.dalsaria.launcher.impl.background;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The background of one activity: a view that shows it, and the drawable shown, which a new one
 * replaces with a cross-fade. One manager per activity; it lets go of its view and drawable when
 * the activity is destroyed, and also when it stops unless told otherwise.
 */
public class BackgroundManager {
    private static final int FADE_DURATION = 500;
    private static final Map<Activity, BackgroundManager> managers = new WeakHashMap<>();

    private final Activity activity;
    private View view;
    private Drawable drawable;
    private boolean autoReleaseOnStop = true;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
            if (a == activity && autoReleaseOnStop) {
                release();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                release();
                managers.remove(a);
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    };

    private BackgroundManager(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static BackgroundManager getInstance(Activity activity) {
        BackgroundManager manager = managers.get(activity);
        if (manager == null) {
            manager = new BackgroundManager(activity);
            managers.put(activity, manager);
        }
        return manager;
    }

    public void setAutoReleaseOnStop(boolean autoReleaseOnStop) {
        this.autoReleaseOnStop = autoReleaseOnStop;
    }

    public boolean isAttached() {
        return view != null;
    }

    /**
     * Shows the background on this view (its image for an ImageView, else its background).
     */
    public void attach(View view) {
        this.view = view;
        show(drawable);
    }

    public void setDrawable(Drawable drawable) {
        Drawable old = this.drawable;
        this.drawable = drawable;
        if (view == null) {
            return;
        }
        if (old != null && drawable != null && old != drawable) {
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{old, drawable});
            transition.setCrossFadeEnabled(true);
            show(transition);
            transition.startTransition(FADE_DURATION);
        } else {
            show(drawable);
        }
    }

    /**
     * Takes the background off the view and forgets both.
     */
    public void release() {
        drawable = null;
        if (view != null) {
            show(null);
            view = null;
        }
    }

    private void show(Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
