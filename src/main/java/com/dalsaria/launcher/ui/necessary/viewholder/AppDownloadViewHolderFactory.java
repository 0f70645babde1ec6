/*
 * Supplies the adapter with AppDownloadViewHolder instances, each given this factory's AppAdapter
 * so its item lookups read from that list.
 */
package com.dalsaria.launcher.ui.necessary.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.necessary.adapter.AppAdapter;

public class AppDownloadViewHolderFactory extends com.wangjie.seizerecyclerview.attacher.ViewHolderOwner {

    AppAdapter adapter;

    public AppDownloadViewHolderFactory(AppAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder createViewHolder(ViewGroup parent) {
        return new AppDownloadViewHolder(parent, adapter);
    }
}
