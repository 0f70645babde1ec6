/*
 * Declares the date view, which receives one finished date string, and the presenter that loads
 * the date, runs its timer and reports whether a USB disk is present.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.mvparchitecture.presenter.MvpPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

public class DateContract {
    interface DateView extends MvpView {

        void showLunarDate(String date);

    }

    public interface DatePresenter extends MvpPresenter {

        void startDateTimer();

        void loadCurrentDate();

        boolean hasUsbDisk();
    }
}
