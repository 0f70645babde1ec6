/*
 * Shows one category row: a title and a horizontal list of its apps. Each bind builds a fresh
 * AppAdapter that picks a card holder by each AppVm's type, 1000 for recommendation cards and 1001
 * for download cards. The new adapter is filled with the category's app list. It is then stored in
 * the outer AppRecommendAdapter under the row position and set as the row view's tag, so
 * getAppAdapter can return it later.
 */
package com.dalsaria.launcher.ui.necessary.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.base.list.SingleTypeAdapter;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.necessary.adapter.AppAdapter;
import com.dalsaria.launcher.ui.necessary.adapter.AppRecommendAdapter;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.ui.necessary.vm.RecommendAppBeanVm;
import com.renlevel.tvlauncher.R;
import com.wangjie.seizerecyclerview.SeizePosition;

public class AppTypeViewHolder extends BaseViewHolder {


    /**
     * Outer adapter that supplies each row's category and keeps the inner adapter built for that
     * row.
     */
    private AppRecommendAdapter typeAdapter;

    public AppTypeViewHolder(ViewGroup parent, AppRecommendAdapter typeAdapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_viewholder_applicaiton_type, parent, false));
        this.typeAdapter = typeAdapter;
    }


    @Override
    public void onBind(BaseViewHolder baseViewHolder, SeizePosition positionInfo) {
        RecommendAppBeanVm recommendAppBeanVm = typeAdapter.getItem(positionInfo.getSubSourcePosition());
        ((FitTextView) baseViewHolder.getView(R.id.app_type_name)).setText((recommendAppBeanVm.getModel()).cname);
        FitHorizontalRecyclerView rv = (FitHorizontalRecyclerView) baseViewHolder.getView(R.id.app_rv);
        // A new inner adapter per bind, so a reused row never keeps the previous category's list
        // or holders.
        AppAdapter appAdapter = new AppAdapter();
        // item view type is taken from the app's type
        appAdapter.setGetItemType(new com.wangjie.seizerecyclerview.attacher.Func1R() {
            @Override
            public Object call(Object item) {
                return ((AppVm) item).getType();
            }
        });
        appAdapter.addSupportViewHolder(1000, new AppRecommendViewHolderFactory(appAdapter, baseViewHolder.itemView.getContext()));
        appAdapter.addSupportViewHolder(1001, new AppDownloadViewHolderFactory(appAdapter, baseViewHolder.itemView.getContext()));
        appAdapter.attachToRecyclerView(rv);

        // A failed touch-mode check is printed and treated as not touch mode; only in touch mode
        // does this bind give the list a horizontal LinearLayoutManager.
        boolean isTouchMode = false;
        try {
            isTouchMode = itemView.isInTouchMode();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        if (isTouchMode) {
            rv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        rv.setAdapter(SingleTypeAdapter.create(appAdapter));
        // The adapter is stored under this row's getSubSourcePosition() value and also set as the item view's tag,
        // which getAppAdapter reads back.
        typeAdapter.putFactory(positionInfo.getSubSourcePosition(), appAdapter);
        // The 34 spacing is scaled horizontally for the current screen by GonScreenAdapter.
        rv.setHorizontalSpacing(GonScreenAdapter.getInstance().scaleX(34));
        appAdapter.setList(recommendAppBeanVm.getAppList());
        appAdapter.notifyDataSetChanged();
        itemView.setTag(appAdapter);
    }

    /**
     * Returns the inner adapter from the last bind, or null when the row is unbound or its tag
     * holds another type, since the failed cast is caught.
     */
    public AppAdapter getAppAdapter() {
        AppAdapter adapter = null;
        try {
            adapter = ((AppAdapter)itemView.getTag());
        }catch (Exception e){
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return adapter;
    }

}
