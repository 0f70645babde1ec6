/*
 * Pairs the screen's presenter and viewer: the presenter loads the app list and other data and
 * reacts to finished downloads, while the viewer shows the list, the wallpaper and the loading,
 * empty and error states.
 */
package com.dalsaria.launcher.ui.necessary;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.mvp.BaseView;
import com.dalsaria.launcher.ui.necessary.vm.RecommendAppBeanVm;
import com.dalsaria.mvparchitecture.viewer.MvpView;

import java.util.List;

/**
 * 必备软件弹框
 */
public interface TvNecessaryContract {

    interface Presenter extends BaseView {

        void loadAppList();

        void onDownloadSuccess(String id);

        void loadData();
    }

    interface Viewer extends MvpView {

        void showAppList(List<RecommendAppBeanVm> appBeanVmList);

        void setWallpaperBean(WallpaperBean wallpaperBean);

        /**
         * 空数据
         */
        void showEmptyView();

        void showLoadingView();

        void showErrorView();
    }
}
