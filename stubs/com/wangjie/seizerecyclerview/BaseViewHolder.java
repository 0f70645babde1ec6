/** Replacement for SeizeRecyclerView (not served): the view holder of a sub-adapter's rows. */
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    SeizePosition seizePosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The position of the row last bound to this holder. */
    public SeizePosition getSeizePosition() {
        return seizePosition;
    }

    public abstract void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition);
}
