package com.dalsaria.launcher.widget.viewpage.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dalsaria.xfunc.func.TransitionFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * Transitions of the screensaver slideshow. Each one brings a view in from any state to fully
 * shown (each ends at alpha 1, no offset, scale 1); FadeAnimation takes a view out.
 */
public class TransitionFactory {

    public static List<TransitionFunc<View, Animator[]>> getTransitions() {
        List<TransitionFunc<View, Animator[]>> transitions = new ArrayList<>();
        transitions.add(new FadeInAnimation());
        transitions.add(new ZoomInAnimation());
        transitions.add(new SlideInAnimation(true));
        transitions.add(new SlideInAnimation(false));
        return transitions;
    }

    /**
     * Fades the view out.
     */
    public static class FadeAnimation implements TransitionFunc<View, Animator[]> {
        public Animator[] create(View view) {
            return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)};
        }

        @Override
        public Animator[] call(View view) {
            return create(view);
        }
    }

    /**
     * Fades the view in.
     */
    public static class FadeInAnimation implements TransitionFunc<View, Animator[]> {
        @Override
        public Animator[] call(View view) {
            return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
        }
    }

    /**
     * Fades the view in while it shrinks from 120 % to its size.
     */
    public static class ZoomInAnimation implements TransitionFunc<View, Animator[]> {
        @Override
        public Animator[] call(View view) {
            return new Animator[]{
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1f)};
        }
    }

    /**
     * Fades the view in while it slides in from the left or the right edge.
     */
    public static class SlideInAnimation implements TransitionFunc<View, Animator[]> {
        private final boolean fromLeft;

        public SlideInAnimation(boolean fromLeft) {
            this.fromLeft = fromLeft;
        }

        @Override
        public Animator[] call(View view) {
            float start = fromLeft ? -view.getWidth() : view.getWidth();
            return new Animator[]{
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(view, "translationX", start, 0f)};
        }
    }
}
