/**
 * Replacement for SeizeRecyclerView (not served): the base of a sub-adapter. Holders are made by the
 * ViewHolderOwner registered for the view type; subclasses may override onCreateViewHolder and
 * getItemViewType. Its notify calls reach the root adapter at this sub-adapter's offset.
 */
package com.wangjie.seizerecyclerview;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;

public abstract class BaseSeizeAdapter implements SeizeAdapter {
    private final SparseArray<ViewHolderOwner> viewHolderOwners = new SparseArray<>();
    private BaseRecyclerAdapter parentAdapter;

    public abstract int getSourceItemCount();

    @Override
    public void setParentAdapter(BaseRecyclerAdapter parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    public BaseRecyclerAdapter getParentAdapter() {
        return parentAdapter;
    }

    @Override
    public int getItemCount() {
        return getSourceItemCount();
    }

    @Override
    public int getItemViewType(int subSourcePosition) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewHolderOwners.get(viewType).createViewHolder(parent);
    }

    public void addSupportViewHolder(int viewType, ViewHolderOwner viewHolderOwner) {
        viewHolderOwners.put(viewType, viewHolderOwner);
    }

    public boolean hasViewType(int viewType) {
        return viewHolderOwners.indexOfKey(viewType) >= 0;
    }

    public void notifyDataSetChanged() {
        if (parentAdapter != null) {
            parentAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(int subSourcePosition) {
        if (parentAdapter != null) {
            parentAdapter.notifyItemChanged(parentAdapter.getPositionOffset(this) + subSourcePosition);
        }
    }

    public void notifyItemRangeRemoved(int subSourcePositionStart, int itemCount) {
        if (parentAdapter != null) {
            parentAdapter.notifyItemRangeRemoved(parentAdapter.getPositionOffset(this) + subSourcePositionStart, itemCount);
        }
    }
}
