package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.gonzalez.view.GonViewDelegate;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;

/**
 * Vertical list on the leanback-style grid layout manager (one column), sized in 1920x1080 design
 * px. It remembers the item holding focus and, when focus moves inside it, shows that whole item.
 */
public class FitVerticalRecyclerView extends RecyclerView implements GonView {
    private GonViewDelegate gon;
    private GridLayoutManager gridLayoutManager;

    public FitVerticalRecyclerView(Context context) {
        this(context, null);
    }

    public FitVerticalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gon = new GonViewDelegate(this, attrs);
        gridLayoutManager = new GridLayoutManager(context, 1, VERTICAL, false);
        setLayoutManager(gridLayoutManager);
    }

    /**
     * Adapter position of the item holding focus, 0 while none has had it.
     */
    public int getSelectedSubPosition() {
        int selection = gridLayoutManager.getSelection();
        return selection == NO_POSITION ? 0 : selection;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        gridLayoutManager.setOnChildViewHolderSelectedListener(listener);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // The whole item comes into view, not only the focused view inside it (a page of a pager
        // lines up with the list).
        if (getLayoutManager() != null && child != focused) {
            getLayoutManager().requestChildRectangleOnScreen(this, child,
                    new Rect(0, 0, child.getWidth(), child.getHeight()), false, true);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // gon is null only while the super constructor runs.
        super.setLayoutParams(gon == null ? params : gon.apply(params));
    }

    @Override
    public GonViewDelegate getGonDelegate() {
        return gon;
    }
}
