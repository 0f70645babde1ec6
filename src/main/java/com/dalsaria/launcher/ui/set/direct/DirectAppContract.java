package com.dalsaria.launcher.ui.set.direct;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.mvparchitecture.presenter.MvpPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.util.HashMap;

/**
 * The direct-app screen (digit keys 1 to 0 bound to apps) and its presenter.
 */
public interface DirectAppContract {

    /**
     * Implemented by DirectAppActivity.
     */
    interface Viewer extends MvpView {
        /**
         * Slot number (1 to 10) to the item it shows.
         */
        void showItems(HashMap<Integer, GeneralItem> generalItemHashMap);
    }

    interface Presenter extends MvpPresenter {
        void refreshItems();

        void bindApp(Integer index, String packageName);

        void clearApp(Integer index);
    }
}
