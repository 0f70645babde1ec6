/*
 * Builds a recycler adapter that holds exactly one seize adapter, so every row it shows comes from
 * that single item type.
 */
package com.dalsaria.launcher.ui.base.list;

import com.wangjie.seizerecyclerview.SeizeAdapter;

public class SingleTypeAdapter extends com.wangjie.seizerecyclerview.BaseRecyclerAdapter {

    public static SingleTypeAdapter create(SeizeAdapter itemType) {
        SingleTypeAdapter adapter = new SingleTypeAdapter();
        adapter.setSeizeAdapters(new SeizeAdapter[]{itemType});
        return adapter;
    }
}
