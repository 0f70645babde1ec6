package com.dalsaria.launcher.ui.main.dialog.givenapp;

import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class GivenAppPresenter extends BasePresenter implements GivenAppContract.Presenter {

    @Inject
    SettingsRepository appInteractor;
    /**
     * Held weakly so the presenter does not keep the dialog alive.
     */
    private WeakReference<GivenAppContract.View2> viewer;

    @Inject
    public GivenAppPresenter(MvpView inter) {
        // Field injection runs inside the constructor, so appInteractor is set before uninstallApp
        // can be called.
        getAppComponent().inject(this);
        viewer = new WeakReference<>((GivenAppContract.View2) inter);
        bind(inter);
    }

    @Override
    public void uninstallApp(String packageName) {
        // The refresh event is posted only after the removal call returns.
        appInteractor.removeGivenApp(packageName);
        UpdateRecyclerViewDataEvent.RecommendToThirdEvent();
    }
}
