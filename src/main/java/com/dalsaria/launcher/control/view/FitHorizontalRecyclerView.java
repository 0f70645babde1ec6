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

/**
 * Horizontal list on the leanback-style grid layout manager (one row), sized in 1920x1080 design
 * px, with a gap between its items.
 */
public class FitHorizontalRecyclerView extends RecyclerView implements GonView {
    private GonViewDelegate gon;
    private int horizontalSpacing;

    public FitHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public FitHorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gon = new GonViewDelegate(this, attrs);
        setLayoutManager(new GridLayoutManager(context, 1, HORIZONTAL, false));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = horizontalSpacing;
                }
            }
        });
    }

    /**
     * Gap in px before every item but the first.
     */
    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        invalidateItemDecorations();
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
