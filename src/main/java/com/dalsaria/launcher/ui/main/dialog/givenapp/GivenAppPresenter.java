/*
 * Acts as the presenter for the given-app dialog. On construction it fills its own fields through
 * the app component, keeps a weak reference to the viewer and binds the view. uninstallApp then
 * passes a package name to the settings repository and calls the recycler-data update event.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class GivenAppPresenter extends BasePresenter implements GivenAppContract.Presenter {

    @Inject
    SettingsRepository settingsInteractor;
    private WeakReference<GivenAppContract.Viewer> viewer;

    @Inject
    public GivenAppPresenter(MvpView view) {
        // Field injection runs inside the constructor, so settingsInteractor is set before uninstallApp
        // can be called.
        getAppComponent().inject(this);
        // The cast throws ClassCastException if the view is not a GivenAppContract.Viewer.
        viewer = new WeakReference<>((GivenAppContract.Viewer) view);
        bind(view);
    }

    @Override
    public void uninstallApp(String packageName) {
        settingsInteractor.removeGivenApp(packageName);
        UpdateRecyclerViewDataEvent.RecommendToThirdEvent();
    }
}
