/**
 * Replacement for the maker's repackaged leanback (not served): a support GridLayoutManager that keeps
 * the adapter position of the child holding focus as its selection.
 */
package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {
    private int selection = RecyclerView.NO_POSITION;
    private OnChildViewHolderSelectedListener listener;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public int getSelection() {
        return selection;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        int position = getPosition(child);
        if (position != selection) {
            selection = position;
            if (listener != null) {
                // Selection follows focus alone here and the subposition is always 0, unlike
                // leanback's GridLayoutManager, which also moves it through setSelection and can
                // report a nonzero subposition.
                listener.onChildViewHolderSelectedAndPositioned(parent, parent.getChildViewHolder(child), position, 0);
            }
        }
        return super.onRequestChildFocus(parent, state, child, focused);
    }
}
