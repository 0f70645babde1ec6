/*
 * Declares the wallpaper view, which accepts a WallpaperBean and reports whether a wallpaper is
 * showing, and the presenter operations that load, change, refresh, show or hide it.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.mvparchitecture.presenter.MvpPresenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

public class WallpaperContract {
    interface WallpaperView extends MvpView {
        void setWallpaperBean(WallpaperBean wallpaperBean);
        boolean isWallpaperShown();
    }

    public interface WallpaperPresenter extends MvpPresenter {
        void loadWallpaper();

        void changeWallpaper();

        void refreshWallpaper();

        void setWallpaperVisible(boolean visible);
    }
}
