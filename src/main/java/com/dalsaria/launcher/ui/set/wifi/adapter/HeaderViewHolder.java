package com.dalsaria.launcher.ui.set.wifi.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * Holds an adapter's header view, which the adapter's owner made and set up itself.
 */
class HeaderViewHolder extends BaseViewHolder {

    HeaderViewHolder(View headerView) {
        super(detach(headerView));
    }

    /**
     * A header view lives in one holder at a time: a new holder takes it from the old one.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBind(BaseViewHolder holder, SeizePosition data) {
    }
}
