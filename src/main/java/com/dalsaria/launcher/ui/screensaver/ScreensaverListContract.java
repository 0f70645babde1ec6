package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.mvparchitecture.presenter.MvpPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.util.List;

/**
 * Contract for the screensaver slideshow: the presenter loads the pictures, the view shows them.
 */
public interface ScreensaverListContract {
    interface Presenter extends MvpPresenter {

        void loadScreensavers();
    }

    interface View extends MvpView {

        void showScreensavers(List<Screensaver> screensavers);
    }
}
