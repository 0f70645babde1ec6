/*
 * Declares both sides of the shortcut screen's presenter–view pair. One interface holds the calls
 * a view makes into its presenter: loading, clicking, removing and opening menus by list position.
 * The other holds the calls the presenter makes back to update the displayed list.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.ui.base.mvp.BaseView;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.dalsaria.xfunc.func.ValueCallback;

import java.util.List;

public interface ShortcutContract {
  /**
   * The presenter side extends BaseView, so an implementation must also provide that interface's
   * members.
   */
  interface ShortcutPresenter extends BaseView {

    List<Shortcut> getShortcuts();

    void reloadShortcuts();

    void clickShortcutAt(int position);

    void removeShortcutAt(int position);

    void showPackageChange(int type, PackageChangeTryRecoverEvent event);

    void openShortcutMenuAt(int position);

    /**
     * Callback style: the presenter passes the wallpaper's address (or null) to the callback
     * instead of returning it.
     */
    void loadWallpaperUrl(ValueCallback<String> callback);
  }

  interface ShortcutView extends MvpView {
    void insertItem(GeneralItem item, int i);

    void showItemMenuAt(int index);

    void openItem(GeneralItem item, int index);

    void notifyDataChanged();

    void showSelectedPositions(List<Integer> positions);
  }
}
