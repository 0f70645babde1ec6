/*
 * Page-based adapter whose reported item count is the number of pages, with getPage returning one
 * page's slice of the backing list.
 */
package com.dalsaria.launcher.ui.base.list;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a flat item list and serves it in fixed-size pages. pageSize must be positive: getSourceItemCount() and
 * getPage divide or multiply by it.
 */
public abstract class PagedAdapter<T> extends com.wangjie.seizerecyclerview.BaseSeizeAdapter {
    private List<T> list = new ArrayList<>();
    private int pageSize;
    private SparseArray<Object> extras=new SparseArray<>();

    public PagedAdapter() {
        // Default page size is three items.
        this(3);
    }

    public PagedAdapter(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<T> getList() {
        return list;
    }

    public void addAllItems(List<T> all) {
        list.addAll(all);
    }

    public void setList(List<T> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            // Keeps the caller's list by reference, so later addAllItems, appendItems and clear
            // act on that same list.
            this.list = list;
        }
    }

    public void appendItems(List<T> items) {
        list.addAll(items);
    }

    public void clear() {
        list.clear();
    }

    public List<T> getPage(int index) {
        // The upper bound is clamped to the list size, so the last page may be shorter: with 7
        // items and pageSize 3, index 2 gives subList(6, 7). The result is a view backed by list,
        // so structural changes to list afterwards invalidate it.
        return list.subList(index * pageSize, (index + 1) * pageSize > list.size() ? list.size() : (index + 1) * pageSize);
    }

    @Override
    public int getSourceItemCount() {
        // Ceiling division: 7 items with pageSize 3 gives 2 + 1 = 3 pages, 6 items gives exactly
        // 2, and an empty list gives 0.
        return list.size() / pageSize + (list.size() % pageSize > 0 ? 1 : 0);
    }

    public int getPageSize() {
        return pageSize;
    }

    public SparseArray<Object> getExtras(){
        return extras;
    }
}
