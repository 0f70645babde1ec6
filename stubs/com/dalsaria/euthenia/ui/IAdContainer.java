/** Stand-in for the maker's ad service (not rebuilt): the place one ad is shown in. */
package com.dalsaria.euthenia.ui;

import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;

public interface IAdContainer {
    void setParentView(ViewGroup parent);

    void setAdContainerAlign(AdContainerAlign align);

    void setOnAdDisplayListener(OnAdDisplayListener listener);

    void open();
}
