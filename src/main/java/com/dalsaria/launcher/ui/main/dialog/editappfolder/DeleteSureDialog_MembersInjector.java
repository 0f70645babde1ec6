/*
 * Supplies a DeleteSureDialog with its presenter: create wraps a Provider, and injectMembers
 * stores the result of that Provider's get() in the dialog's presenter field.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteSureDialog_MembersInjector implements MembersInjector<DeleteSureDialog> {
  private final Provider<EditAppFolderContract.Presenter> presenterProvider;

  public DeleteSureDialog_MembersInjector(Provider<EditAppFolderContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeleteSureDialog> create(Provider<EditAppFolderContract.Presenter> presenterProvider) {
    return new DeleteSureDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeleteSureDialog instance) {
    // A null dialog throws a NullPointerException before the Provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
