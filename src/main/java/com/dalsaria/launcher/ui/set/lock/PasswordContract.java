package com.dalsaria.launcher.ui.set.lock;

import com.dalsaria.mvparchitecture.presenter.MvpPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

/**
 * The PIN dialog and its presenter: the PIN is kept by the settings repository.
 */
public interface PasswordContract {

    /**
     * Implemented by PasswordDialog.
     */
    interface Viewer extends MvpView {
        /**
         * The stored PIN, null or empty when none was set.
         */
        void onPasswordLoaded(String password);
    }

    interface Presenter extends MvpPresenter {
        /**
         * Hands the stored PIN to Viewer.onPasswordLoaded.
         */
        void requestPassword();

        void savePassword(String password);
    }
}
