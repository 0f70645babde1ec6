/**
 * Replacement for SeizeRecyclerView (not served): a sub-adapter over a list whose items map to view
 * types through a function; each view type has its registered ViewHolderOwner.
 */
package com.wangjie.seizerecyclerview.attacher;

import android.support.v7.widget.RecyclerView;

import com.wangjie.seizerecyclerview.BaseSeizeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiSeizeAdapter<T> extends BaseSeizeAdapter {
    private List<T> list = new ArrayList<>();
    private Func1R<T, Integer> getItemType;
    private RecyclerView recyclerView;

    /** Keeps the given list itself, not a copy. */
    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public T getItem(int subSourcePosition) {
        return list.get(subSourcePosition);
    }

    public void setGetItemType(Func1R<T, Integer> getItemType) {
        this.getItemType = getItemType;
    }

    public int getSourceItemViewType(T item) {
        return getItemType.call(item);
    }

    @Override
    public int getItemViewType(int subSourcePosition) {
        return getSourceItemViewType(list.get(subSourcePosition));
    }

    @Override
    public int getSourceItemCount() {
        return list.size();
    }

    /** The list view that shows this adapter (through a root adapter). */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
