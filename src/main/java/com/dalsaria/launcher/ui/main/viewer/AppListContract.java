package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.mvparchitecture.presenter.MvpPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.util.List;

/**
 * Contract between the app list view and its presenter. The presenter sends item lists to the view
 * through showItems.
 */
public interface AppListContract {

    interface Viewer extends MvpView {
        void showItems(List<GeneralItem> items);
    }

    interface Presenter extends MvpPresenter {
        void loadAppList();
        void checkAppUpdates();
        /**
         * Reloads when the presence of a USB item and the USB mount flag disagree.
         */
        void onItemsChanged(boolean isMounted, List<GeneralItem> items);
        void loadAppListIfNeeded();
    }
}
