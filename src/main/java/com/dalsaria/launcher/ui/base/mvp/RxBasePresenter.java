package com.dalsaria.launcher.ui.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the presenter's subscriptions, so that they all end when the viewer is destroyed.
 */
public class RxBasePresenter extends com.dalsaria.mvparchitecture.presenter.BasePresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Ends one subscription and forgets it. A null handle (nothing started yet) is skipped.
     */
    public void dispose(Disposable disposable) {
        if (disposable != null) {
            disposables.delete(disposable);
            disposable.dispose();
        }
    }

    @Override
    public void onViewerDestroy() {
        super.onViewerDestroy();
        disposables.clear();
    }
}
