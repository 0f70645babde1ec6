/*
 * One selectedPosition is written from two sides: select() for calls from code, which also
 * scrolls, and requestChildFocus() for focus moves. Both refresh the activated rows and post one
 * shared notification. onRequestFocusInDescendants, focusSearch and dispatchKeyEvent steer the
 * focus, and onLayout reapplies the activated state to rows laid out later.
 */
package com.dalsaria.calendar.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

/**
 * A vertical list with one selected row. The selection follows the focus and can be set; each
 * change is told to the listener (after the current call, so the caller can finish setting up).
 * The selected row is shown activated, and the list gives the focus to it. Left and Right send
 * the focus to the given views; Up and Down stay in the list.
 */
public class CityRecyclerView extends RecyclerView {

    private int selectedPosition = NO_POSITION;
    private View focusLeftView;
    private View focusRightView;
    private OnChildViewSelectedListener onChildViewSelectedListener;

    /**
     * Reads selectedPosition when it runs, not when posted, so the listener gets the latest value;
     * removing it before each post folds several changes made before it runs into a single call.
     */
    private final Runnable notifySelected = new Runnable() {
        @Override
        public void run() {
            if (onChildViewSelectedListener != null) {
                onChildViewSelectedListener.onChildViewSelected(selectedPosition);
            }
        }
    };

    public CityRecyclerView(Context context) {
        this(context, null);
    }

    public CityRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        // FOCUS_AFTER_DESCENDANTS lets a row take the focus first, and the list itself is focused
        // only when no row accepts it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public interface OnChildViewSelectedListener {
        void onChildViewSelected(int position);
    }

    public void setOnChildViewSelectedListener(OnChildViewSelectedListener listener) {
        this.onChildViewSelectedListener = listener;
    }

    public void setFocusLeftView(View focusLeftView) {
        this.focusLeftView = focusLeftView;
    }

    public void setFocusRightView(View focusRightView) {
        this.focusRightView = focusRightView;
    }

    /**
     * The selected row's position, -1 when none.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        select(position, false);
    }

    public void setSelectedPositionSmooth(int position) {
        select(position, true);
    }

    private void select(int position, boolean smooth) {
        // The index is stored even when no adapter is set or it is out of range, e.g. 10 on a
        // 4-row adapter; then nothing scrolls, yet the listener is still told.
        selectedPosition = position;
        if (getAdapter() != null && position >= 0 && position < getAdapter().getItemCount()) {
            if (smooth) {
                smoothScrollToPosition(position);
            } else {
                scrollToPosition(position);
            }
            // The focus moves only if the list already holds it; findViewByPosition gives null
            // while the row is not laid out, and the focus then stays put. A successful
            // requestFocus reaches requestChildFocus with an unchanged position, so nothing more
            // is posted.
            if (hasFocus()) {
                View row = getLayoutManager().findViewByPosition(position);
                if (row != null) {
                    row.requestFocus();
                }
            }
        }
        updateActivated();
        removeCallbacks(notifySelected);
        post(notifySelected);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        // Skipping an unchanged position keeps refocusing the selected row, as select() and
        // onRequestFocusInDescendants do, from posting a second notification.
        if (position != NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            updateActivated();
            removeCallbacks(notifySelected);
            post(notifySelected);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Entering the list lands on the selected row when it is laid out; otherwise the default
        // search picks a row by direction.
        View row = selectedPosition == NO_POSITION ? null : getLayoutManager().findViewByPosition(selectedPosition);
        if (row != null && row.requestFocus()) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View found = super.focusSearch(focused, direction);
        // A vertical move that finds nothing, or a view outside the list, returns the current
        // view, so the focus stays on the first or last row.
        if ((direction == FOCUS_UP || direction == FOCUS_DOWN) && (found == null || !isInside(found))) {
            return focused;
        }
        return found;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only key-down is taken; the matching key-up still goes through the normal dispatch.
            View target = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ? focusLeftView
                    : event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ? focusRightView : null;
            if (target != null) {
                target.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rows bound or recycled during layout take their activated state from the current
        // selection here.
        updateActivated();
    }

    private boolean isInside(View view) {
        // Walks up the parent chain until it meets this list or leaves the view tree.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == this) {
                return true;
            }
        }
        return false;
    }

    private void updateActivated() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setActivated(getChildAdapterPosition(child) == selectedPosition);
        }
    }
}
