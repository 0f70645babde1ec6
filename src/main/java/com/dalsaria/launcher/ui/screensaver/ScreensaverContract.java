/*
 * Declares what a screensaver settings screen and its presenter exchange: the presenter reads and
 * stores the screensaver switch, the remote-source switch and the delay, and renders a delay in
 * milliseconds as text.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.mvparchitecture.presenter.MvpPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

public interface ScreensaverContract {
    interface Presenter extends MvpPresenter {

        void setScreensaverEnabled(boolean enabled);

        void setRemoteSourceEnabled(Boolean enabled);

        void setScreensaverDelay(Long delay);

        String formatDelay(long delayMills);

        boolean isScreensaverEnabled();

        boolean isRemoteSourceEnabled();

        String getScreensaverDelayText();

    }

    /**
     * Adds no methods beyond MvpView.
     */
    interface Viewer extends MvpView {

    }

}
