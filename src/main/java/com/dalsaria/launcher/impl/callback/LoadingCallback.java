package com.dalsaria.launcher.impl.callback;

import android.content.Context;
import android.view.View;

import com.dalsaria.library.loadsir.callback.Callback;
import com.renlevel.tvlauncher.R;

/**
 * The loading page of a screen whose content loads.
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_callback_loading;
    }

    /**
     * A click while loading does not start another load.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
