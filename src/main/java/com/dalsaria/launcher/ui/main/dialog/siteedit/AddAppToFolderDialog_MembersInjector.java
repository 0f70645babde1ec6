/*
 * Fills the presenter field of an AddAppToFolderDialog through Dagger's MembersInjector: create()
 * wraps a SiteEditContract.Presenter provider, and injectMembers hands the dialog to injectDialog,
 * which takes one presenter from the provider on each call.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 向文件夹添加应用的控件 依赖注入
 */

public final class AddAppToFolderDialog_MembersInjector implements MembersInjector<AddAppToFolderDialog> {
    /**
     * Queried once per injected dialog, so the provider's scope decides whether dialogs share one
     * presenter.
     */
    private final Provider<SiteEditContract.Presenter> presenterProvider;

    public AddAppToFolderDialog_MembersInjector(Provider<SiteEditContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddAppToFolderDialog> create(Provider<SiteEditContract.Presenter> presenterProvider) {
        return new AddAppToFolderDialog_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AddAppToFolderDialog instance) {
        injectDialog(instance);
    }

    public void injectDialog(AddAppToFolderDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
