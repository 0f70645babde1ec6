package com.dalsaria.launcher.ui.base.list;

import android.view.View;

import com.wangjie.seizerecyclerview.BaseSeizeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub-adapter over one list of items, one holder per item. Subclasses create the holders.
 */
public abstract class BaseListAdapter<T> extends BaseSeizeAdapter {

    private List<T> list = new ArrayList<>();

    public List<T> getList() {
        return list;
    }

    /**
     * Keeps the given list itself; null becomes an empty list.
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getSourceItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
