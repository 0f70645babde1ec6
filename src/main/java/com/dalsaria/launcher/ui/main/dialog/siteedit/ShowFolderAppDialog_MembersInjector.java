/*
 * Fills the presenter field of a ShowFolderAppDialog: create() wraps a SiteEditContract.Presenter
 * provider, and injectMembers hands the dialog to injectDialog, which assigns one presenter per
 * call.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 展示文件夹中应用的控件 依赖注入
 */

public final class ShowFolderAppDialog_MembersInjector implements MembersInjector<ShowFolderAppDialog> {
    private final Provider<SiteEditContract.Presenter> presenterProvider;

    public ShowFolderAppDialog_MembersInjector(Provider<SiteEditContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ShowFolderAppDialog> create(Provider<SiteEditContract.Presenter> presenterProvider) {
        return new ShowFolderAppDialog_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ShowFolderAppDialog instance) {
        injectDialog(instance);
    }

    /**
     * Throws NullPointerException for a null dialog; otherwise the provider is asked once and its
     * result replaces any earlier presenter.
     */
    public void injectDialog(ShowFolderAppDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
