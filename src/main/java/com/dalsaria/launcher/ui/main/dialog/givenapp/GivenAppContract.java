/*
 * Declares the viewer and presenter roles for the given-app dialog. The presenter adds one action,
 * uninstallApp, which takes a package name.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import com.dalsaria.mvparchitecture.presenter.MvpPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

/**
 * MVP 契约类.
 */

public interface GivenAppContract {

    interface Viewer extends MvpView {

    }

    interface Presenter extends MvpPresenter {
        void uninstallApp(String packageName);
    }
}
