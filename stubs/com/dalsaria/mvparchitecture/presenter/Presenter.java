/** Replacement for the maker's MVP library (not served): a presenter following its viewer's lifecycle. */
package com.dalsaria.mvparchitecture.presenter;

public interface Presenter {
    void onViewerResume();

    void onViewerPause();

    void onViewerDestroy();
}
