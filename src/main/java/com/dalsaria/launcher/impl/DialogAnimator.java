package com.dalsaria.launcher.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.xfunc.func.Callback;

/**
 * The launcher's dialog and screen animations. Every animation that takes a callback calls it once
 * when it is over, also when it is cancelled; a null callback is allowed.
 */
public class DialogAnimator {
    private static final long IN_DURATION = 300;
    private static final long OUT_DURATION = 200;
    private static final long FOCUS_DURATION = 300;
    private static final float SMALL = 0.9f;
    private static final float FOCUS_SCALE = 1.1f;

    public static void animateIn(View view) {
        animateIn(view, null);
    }

    /**
     * Fades the dialog's content in while it grows to its full size.
     */
    public static void animateIn(View view, Callback callback) {
        view.setAlpha(0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, SMALL, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, SMALL, 1f));
        set.setDuration(IN_DURATION);
        set.setInterpolator(new DecelerateInterpolator());
        start(set, callback);
    }

    /**
     * Fades the dialog's content out while it shrinks a little, and tells the home screen to take
     * its mask away.
     */
    public static void animateOut(View view, Callback callback) {
        EventBus.getInstance().post(new OnDialogAnimatorEvent(true));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, view.getScaleX(), SMALL),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, view.getScaleY(), SMALL));
        set.setDuration(OUT_DURATION);
        set.setInterpolator(new AccelerateInterpolator());
        start(set, callback);
    }

    /**
     * A short swell of a view that has just got the focus (it grows and settles back). Not
     * started: the caller starts it.
     */
    public static AnimatorSet createFocusAnimator(View view, Callback callback) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, FOCUS_SCALE, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, FOCUS_SCALE, 1f));
        set.setDuration(FOCUS_DURATION);
        set.addListener(callbackListener(callback));
        return set;
    }

    /**
     * The transition of a screen being opened: call right after startActivity.
     */
    public static void overrideEnterTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The transition of a screen being closed: call right after finish.
     */
    public static void overrideExitTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private static void start(AnimatorSet set, Callback callback) {
        set.addListener(callbackListener(callback));
        set.start();
    }

    private static Animator.AnimatorListener callbackListener(final Callback callback) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.call();
                }
            }
        };
    }
}
