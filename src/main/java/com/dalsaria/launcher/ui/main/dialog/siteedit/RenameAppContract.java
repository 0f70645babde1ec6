/*
 * Groups the view and presenter interfaces for renaming an app; the dialog passes the edited
 * AppInfo to the presenter.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.mvp.BaseView;
import com.dalsaria.mvparchitecture.viewer.MvpView;

/**
 * 重命名的用到的控件处理类
 */

public class RenameAppContract {

    interface Viewer extends MvpView {

    }

    public interface Presenter extends BaseView {

        void renameApp(AppInfo appInfo);

    }



}
