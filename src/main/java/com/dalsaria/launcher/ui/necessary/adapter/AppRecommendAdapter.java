/*
 * List adapter for the recommended app groups that builds one holder type for every view type and
 * keeps a registry of AppAdapter instances keyed by index.
 */
package com.dalsaria.launcher.ui.necessary.adapter;

import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.base.list.BaseListAdapter;
import com.dalsaria.launcher.ui.necessary.viewholder.AppTypeViewHolder;
import com.dalsaria.launcher.ui.necessary.vm.RecommendAppBeanVm;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class AppRecommendAdapter extends BaseListAdapter<RecommendAppBeanVm>{

    private SparseArray<AppAdapter> factories=new SparseArray<>();

    @Nullable
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is not read; the adapter passes itself so the holder can reach the
        // factories.
        return new AppTypeViewHolder(parent,this);
    }

    public SparseArray<AppAdapter> getFactories() {
        return factories;
    }

    public void putFactory(int index,AppAdapter appAdapter) {
        // A later put at the same index replaces the earlier adapter.
        factories.put(index,appAdapter);
    }
}
