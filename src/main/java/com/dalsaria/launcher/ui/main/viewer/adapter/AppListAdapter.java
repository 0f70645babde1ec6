/*
 * Pages `GeneralItem` entries in groups of fifteen for a recycler list, with one view holder per
 * page. It also fills a shared table that maps a slot index (0–14) to the fixed view id that
 * `AppListViewHolder.layoutItemView` uses to chain grid cells together.
 */
package com.dalsaria.launcher.ui.main.viewer.adapter;

import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.ui.base.list.PagedAdapter;
import com.dalsaria.launcher.ui.main.viewer.holder.AppListViewHolder;
import com.renlevel.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class AppListAdapter extends PagedAdapter<GeneralItem> {

   /**
    * Static and shared across all adapter instances; each constructor call rewrites the same
    * fifteen keys with the same ids, so creating several adapters leaves the table unchanged.
    */
   public static final SparseIntArray itemIds =new SparseIntArray();

    public AppListAdapter() {
        // 15 is passed to `PagedAdapter`, matching the fifteen slot ids registered below and the
        // 0–14 range the holder lays out.
        super(15);
        itemIds.put(0,R.id.adapter_app_list_item_0 );
        itemIds.put(1,R.id.adapter_app_list_item_1 );
        itemIds.put(2,R.id.adapter_app_list_item_2 );
        itemIds.put(3,R.id.adapter_app_list_item_3 );
        itemIds.put(4,R.id.adapter_app_list_item_4 );
        itemIds.put(5,R.id.adapter_app_list_item_5 );
        itemIds.put(6,R.id.adapter_app_list_item_6 );
        itemIds.put(7,R.id.adapter_app_list_item_7);
        itemIds.put(8,R.id.adapter_app_list_item_8);
        itemIds.put(9,R.id.adapter_app_list_item_9);
        itemIds.put(10,R.id.adapter_app_list_item_10);
        itemIds.put(11,R.id.adapter_app_list_item_11);
        itemIds.put(12,R.id.adapter_app_list_item_12);
        itemIds.put(13,R.id.adapter_app_list_item_13);
        itemIds.put(14,R.id.adapter_app_list_item_14);


    }

    @Nullable
    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every holder receives this adapter so it can pull its page, page size and shared extras
        // during binding.
        return new AppListViewHolder(this, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so no two positions share a view type when holders
        // are created.
        return position;
    }


}
