/*
 * Creates SiteEditPagerHolder instances for a list of AppPageListVm. Each holder shares the
 * FilteredListAdapter and PagerActionListener given at construction, so every pager reads its
 * entry from the same list and reports item clicks and menu requests to one listener.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.pager;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppPageListVm;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class SiteEditPagerHolderFactory extends ViewHolderOwner {
    private FilteredListAdapter<AppPageListVm> pageDataSource;
    private SiteEditPagerHolder.PagerActionListener listener;

    public SiteEditPagerHolderFactory(Context context, FilteredListAdapter<AppPageListVm> pageDataSource, SiteEditPagerHolder.PagerActionListener listener) {
        super(context);
        this.pageDataSource = pageDataSource;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        SiteEditPagerHolder holder = new SiteEditPagerHolder(parent, pageDataSource);
        // The listener is attached before the holder is returned, so clicks work from its first
        // bind.
        holder.setListener(listener);
        return holder;
    }


}
