/** Replacement for SeizeRecyclerView (not served): a sub-adapter, one part of a BaseRecyclerAdapter. */
package com.wangjie.seizerecyclerview;

import android.view.ViewGroup;

public interface SeizeAdapter {
    void setParentAdapter(BaseRecyclerAdapter parentAdapter);

    int getItemCount();

    int getItemViewType(int subSourcePosition);

    BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
