/*
 * Pairs the two roles of the app picker: the viewer receives a list of paged app models, and the
 * presenter adds nothing to its base.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppPageListVm;
import com.dalsaria.mvparchitecture.presenter.MvpPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.util.List;

public interface AppSelectContract {
    interface Viewer extends MvpView {
        void showAppList(List<AppPageListVm> appPageListVms);
    }

    interface Presenter extends MvpPresenter {
    }
}
