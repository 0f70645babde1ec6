package com.dalsaria.launcher.impl.callback;

import com.dalsaria.library.loadsir.callback.Callback;
import com.renlevel.tvlauncher.R;

/**
 * The error page of a screen whose content loads.
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_callback_error;
    }
}
