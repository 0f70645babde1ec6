package com.dalsaria.launcher.impl.callback;

import com.dalsaria.library.loadsir.callback.Callback;
import com.renlevel.tvlauncher.R;

/**
 * The empty page of a screen whose content loads.
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_callback_empty;
    }
}
