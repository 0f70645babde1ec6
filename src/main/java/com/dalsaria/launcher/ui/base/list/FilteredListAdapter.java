/*
 * Seize adapter that removes, in place, every item whose source view type has no registered view
 * type before passing the list to the base class, and carries a spare SparseArray of extras.
 */
package com.dalsaria.launcher.ui.base.list;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;

public class FilteredListAdapter<T> extends com.wangjie.seizerecyclerview.attacher.MultiSeizeAdapter<T> {
    private SparseArray<Object> extras =new SparseArray<>();
    @Override
    public void setList(List<T> list) {
        // Filters before super.setList so the base never holds unsupported items; removal goes
        // through the caller's own iterator, so the caller's list shrinks too.
        filterList(list);
        super.setList(list);
    }

    private void filterList(List<T> list) {
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            if (!hasViewType(getSourceItemViewType(it.next()))) {
                it.remove();
            }
        }
    }

    public SparseArray<Object> getExtras() {
        return extras;
    }
}
