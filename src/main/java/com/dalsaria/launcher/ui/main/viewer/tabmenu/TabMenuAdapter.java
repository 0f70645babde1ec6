/*
 * Supplies tab-menu tiles to a seize-recycler adapter. Each createViewHolder call inflates a new
 * TabMenuViewHolder and hands it the same list adapter and click listener given at construction,
 * so every tile reads its data from one shared list and reports clicks to one callback.
 */
package com.dalsaria.launcher.ui.main.viewer.tabmenu;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.http.response.VideoDataResponse;
import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class TabMenuAdapter extends com.wangjie.seizerecyclerview.attacher.ViewHolderOwner {

    private FilteredListAdapter<VideoDataResponse.ListBean>    listAdapter;
    private TabMenuViewHolder.ItemClickListener itemClickListener;

    public TabMenuAdapter(Context context,
                          FilteredListAdapter<VideoDataResponse.ListBean> listDelegateAdapter,
                          TabMenuViewHolder.ItemClickListener itemClickListener) {
        super(context);
        this.listAdapter = listDelegateAdapter;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        TabMenuViewHolder tabMenuViewHolder = new TabMenuViewHolder(parent, listAdapter);
        // Set right after construction; the holder's onClick does nothing while its listener is
        // null.
        tabMenuViewHolder.setItemListener(itemClickListener);
        return tabMenuViewHolder;
    }
}
