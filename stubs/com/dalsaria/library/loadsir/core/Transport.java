/** Replacement for the maker's load-state library (not served): changes a page's view from outside. */
package com.dalsaria.library.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
