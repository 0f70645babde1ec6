package com.dalsaria.launcher.help;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns the touches on a view into the few gestures the launcher's tiles react to, reported as
 * codes to an {@link OnBeautyTouchListener}:
 * {@link #PRESS} when a finger goes down, {@link #MOVE} when it starts to drag,
 * {@link #LONG_CLICK} when it stays down past the long-press time, {@link #CLICK} when it is lifted
 * after a short press without dragging, and {@link #CANCEL} when the system takes the gesture away.
 * The view's own click handling gets no touches.
 */
public class BeautyTouchListener implements View.OnTouchListener {
    public static final int CLICK = 0;
    public static final int PRESS = 1;
    public static final int MOVE = 7;
    public static final int LONG_CLICK = 9;
    public static final int CANCEL = 10;

    private final OnBeautyTouchListener listener;

    private float downX;
    private float downY;
    private boolean moved;
    private boolean longClicked;
    private View pressedView;

    private final Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            longClicked = true;
            listener.onBeautyTouch(pressedView, LONG_CLICK);
        }
    };

    public BeautyTouchListener(OnBeautyTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedView = v;
                downX = event.getX();
                downY = event.getY();
                moved = false;
                longClicked = false;
                listener.onBeautyTouch(v, PRESS);
                v.postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (!moved && !longClicked
                        && (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop)) {
                    moved = true;
                    v.removeCallbacks(longClickRunnable);
                    listener.onBeautyTouch(v, MOVE);
                }
                break;
            case MotionEvent.ACTION_UP:
                v.removeCallbacks(longClickRunnable);
                if (!moved && !longClicked) {
                    listener.onBeautyTouch(v, CLICK);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                v.removeCallbacks(longClickRunnable);
                listener.onBeautyTouch(v, CANCEL);
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnBeautyTouchListener {
        void onBeautyTouch(View view, int action);
    }
}
