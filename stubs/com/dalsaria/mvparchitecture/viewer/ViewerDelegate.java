/** Replacement for the maker's MVP library (not served): the viewer work an activity or dialog delegates. */
package com.dalsaria.mvparchitecture.viewer;

import android.content.Context;

import com.dalsaria.mvparchitecture.presenter.Presenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the viewer's context and the presenters bound to it, and passes the viewer's resume,
 * pause and destroy on to them.
 */
public abstract class ViewerDelegate implements MvpView {
    protected Reference<Context> mContextRef;
    private final List<Presenter> presenters = new CopyOnWriteArrayList<>();

    public ViewerDelegate(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    /** True while the viewer's context is still there. */
    public boolean checkViewer() {
        return mContextRef.get() != null;
    }

    @Override
    public MvpView bind(Presenter presenter) {
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
        }
        return this;
    }

    @Override
    public Context context() {
        return mContextRef.get();
    }

    public void onViewerResume() {
        for (Presenter presenter : presenters) {
            presenter.onViewerResume();
        }
    }

    public void onViewerPause() {
        for (Presenter presenter : presenters) {
            presenter.onViewerPause();
        }
    }

    /** Destroys the bound presenters and forgets them; the context stays, so checkViewer() holds. */
    public void onViewerDestroy() {
        for (Presenter presenter : presenters) {
            presenter.onViewerDestroy();
        }
        presenters.clear();
    }

    public void showToast(int messageId) {
        if (!checkViewer()) {
            return;
        }
        showToast(mContextRef.get().getString(messageId));
    }

    public abstract void showLoadingDialog(int messageId);
}
