package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.ui.base.mvp.BaseView;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.dalsaria.xfunc.func.ValueCallback;

import java.util.List;

/**
 * Contract between the shortcut views and their presenter. All positions and indices refer to
 * places in the view's own list.
 */
public interface ShortcutContract {
  interface ShortcutPresenter extends BaseView {

    List<Shortcut> getShortcuts();

    void clearShortcuts();

    void refreshShortcutAt(int position);

    void removeShortcutAt(int position);

    void showPackageChange(int targetPosition, PackageChangeTryRecoverEvent oldPktName);

    void hideShortcutAt(int position);

    /**
     * Callback style: the view pushes each package name to the consumer instead of returning a
     * collection.
     */
    void consumePackageNames(ValueCallback<String> consumer);
  }

  interface ShortcutView extends MvpView {
    /**
     * Inserts the item at index i in the view's list, shifting later items.
     */
    void insertItem(GeneralItem item, int i);

    void removeItemAt(int index);

    void updateItem(GeneralItem item, int index);

    void notifyDataChanged();

    void showSelectedPositions(List<Integer> positions);
  }
}
