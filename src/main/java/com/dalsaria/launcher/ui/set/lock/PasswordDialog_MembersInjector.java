/*
 * Takes a provider of the presenter and, in injectMembers, stores the presenter it gives into the
 * dialog's presenter field. create builds the same injector from a provider.
 */
package com.dalsaria.launcher.ui.set.lock;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field on PasswordDialog when the dialog calls inject(this).
 */
public final class PasswordDialog_MembersInjector implements MembersInjector<PasswordDialog> {

  private final Provider<PasswordContract.Presenter> presenterProvider;

  public PasswordDialog_MembersInjector(Provider<PasswordContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PasswordDialog instance) {
    // A null dialog is rejected before the provider is called, so no presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<PasswordDialog> create(Provider<PasswordContract.Presenter> presenterProvider) {
    return new PasswordDialog_MembersInjector(presenterProvider);
  }

}
