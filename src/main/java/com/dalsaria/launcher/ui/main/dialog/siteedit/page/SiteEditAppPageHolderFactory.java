/*
 * Creates SiteEditAppPageHolder instances for the page adapter. Every holder gets the same
 * SitePageAdapter and ItemActionListener given to the constructor, so each page reads its entries
 * from that adapter and reports clicks and menu requests to that one listener.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.page;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.main.dialog.adapter.SitePageAdapter;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class SiteEditAppPageHolderFactory extends ViewHolderOwner {
    private SitePageAdapter dataSource;
    private SiteEditAppPageHolder.ItemActionListener listener;

    public SiteEditAppPageHolderFactory(Context context, SitePageAdapter dataSource, SiteEditAppPageHolder.ItemActionListener listener) {
        super(context);
        this.dataSource = dataSource;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        SiteEditAppPageHolder holder = new SiteEditAppPageHolder(parent, dataSource);
        holder.setListener(listener);
        return holder;
    }
}
