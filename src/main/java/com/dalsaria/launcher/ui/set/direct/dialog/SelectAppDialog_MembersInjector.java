/*
 * Sets the presenter field of a SelectAppDialog from a provider and throws NullPointerException
 * for a null dialog. The provider is queried on every injectMembers call.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAppDialog_MembersInjector implements MembersInjector<SelectAppDialog> {

  private final Provider<AppSelectPresenter> presenterProvider;

  public SelectAppDialog_MembersInjector(Provider<AppSelectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SelectAppDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field is package-private, so it can be assigned directly from this class.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SelectAppDialog> create(Provider<AppSelectPresenter> presenterProvider) {
    return new SelectAppDialog_MembersInjector(presenterProvider);
  }

}
