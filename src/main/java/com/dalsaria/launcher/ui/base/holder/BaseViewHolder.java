/*
 * Base holder for seize-style recycler lists: it inflates an item layout, routes the library's
 * bind callback into a single abstract onBind, and caches child views by id. Subclasses implement
 * onBind and read children through getView. An ItemListener can be attached for click, long-click
 * and focus callbacks, and EmptyItemListener is a no-op implementation of it.
 */
package com.dalsaria.launcher.ui.base.holder;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.SeizePosition;

public abstract class BaseViewHolder extends com.wangjie.seizerecyclerview.BaseViewHolder {
    protected ItemListener itemListener;

    /**
     * Per-holder lookup cache keyed by view id; a miss stores whatever findViewById returned.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int resourceId) {
        // Inflates with attachToRoot false, so the RecyclerView adds the item view itself while
        // layout params still come from parent.
        this(LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false));
    }

    public abstract void onBind(BaseViewHolder holder, SeizePosition data);

    @Override
    public final void onBindViewHolder(com.wangjie.seizerecyclerview.BaseViewHolder viewHolder, SeizePosition data) {
        onBind(this, data);
    }

    public <T extends View> T getView(int viewId) {
        // SparseArray.get returns null both for an absent id and for a stored null, so an id whose
        // lookup found nothing is searched again on every call.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView != null ? itemView.findViewById(viewId) : null;
            viewCache.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong T fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public static class EmptyItemListener implements ItemListener {

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public boolean onItemLongClick(int position) {
            // Returns false, so a long press is reported as not consumed.
            return false;
        }

        @Override
        public void onItemFocusChanged(View v, int position) {

        }

        @Override
        public void onItemFocused(int position) {

        }
    }

    public interface ItemListener {
        void onItemClick(View v, int position);

        boolean onItemLongClick(int position);

        void onItemFocusChanged(View v, int position);

        void onItemFocused(int position);
    }

}
