/** Replacement for the maker's repackaged leanback (not served): told when a list's selected child changes. */
package com.dalsaria.palaemon.leanback;

import android.support.v7.widget.RecyclerView;

public interface OnChildViewHolderSelectedListener {
    void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child,
                                                int position, int subposition);
}
