/** Replacement for the maker's MVP library (not served): base presenter bound to one viewer. */
package com.dalsaria.mvparchitecture.presenter;

import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * bind(viewer) also binds this presenter to the viewer, which then passes its resume, pause and
 * destroy on to it.
 */
public class BasePresenter implements Presenter {
    protected Reference<MvpView> mViewerRef;

    public void bind(MvpView viewer) {
        mViewerRef = new WeakReference<>(viewer);
        viewer.bind(this);
    }

    @Override
    public void onViewerResume() {
    }

    @Override
    public void onViewerPause() {
    }

    @Override
    public void onViewerDestroy() {
    }
}
