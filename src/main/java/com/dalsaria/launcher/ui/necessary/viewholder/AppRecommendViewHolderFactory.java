/*
 * Creates AppRecommendViewHolder instances, each given the AppAdapter passed in here; that holder
 * takes the adapter first and the parent second.
 */
package com.dalsaria.launcher.ui.necessary.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.necessary.adapter.AppAdapter;

public class AppRecommendViewHolderFactory extends com.wangjie.seizerecyclerview.attacher.ViewHolderOwner {

    private AppAdapter adapter;

    public AppRecommendViewHolderFactory(AppAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public com.wangjie.seizerecyclerview.BaseViewHolder createViewHolder(ViewGroup parent) {
        return new AppRecommendViewHolder(adapter, parent);
    }
}
