package com.dalsaria.launcher.ui.base.list;

import com.wangjie.seizerecyclerview.SeizeAdapter;

public class SingleTypeAdapter extends com.wangjie.seizerecyclerview.BaseRecyclerAdapter {

    /**
     * Passes the single given type on as a one-element array.
     */
    public static SingleTypeAdapter create(SeizeAdapter itemType) {
        SingleTypeAdapter sta = new SingleTypeAdapter();
        sta.setSeizeAdapters(new SeizeAdapter[]{itemType});
        return sta;
    }
}
