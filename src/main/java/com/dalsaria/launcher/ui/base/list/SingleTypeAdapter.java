package com.dalsaria.launcher.ui.base.list;

import com.wangjie.seizerecyclerview.e;

public class SingleTypeAdapter extends com.wangjie.seizerecyclerview.a_2 {

    /**
     * Passes the single given type on as a one-element array.
     */
    public static SingleTypeAdapter create(e itemType) {
        SingleTypeAdapter sta = new SingleTypeAdapter();
        sta.a(new e[]{itemType});
        return sta;
    }
}
