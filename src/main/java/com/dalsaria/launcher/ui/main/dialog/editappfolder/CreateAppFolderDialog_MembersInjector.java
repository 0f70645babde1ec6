/*
 * Supplies a CreateAppFolderDialog with its presenter: the static create method wraps a Provider,
 * and injectMembers calls get() on that Provider and stores the result in the dialog's presenter
 * field.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAppFolderDialog_MembersInjector implements MembersInjector<CreateAppFolderDialog> {
  private final Provider<EditAppFolderContract.Presenter> presenterProvider;

  public CreateAppFolderDialog_MembersInjector(Provider<EditAppFolderContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateAppFolderDialog> create(Provider<EditAppFolderContract.Presenter> presenterProvider) {
    return new CreateAppFolderDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateAppFolderDialog instance) {
    // A null dialog fails at once with a NullPointerException, so the presenter is never left
    // half-assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
