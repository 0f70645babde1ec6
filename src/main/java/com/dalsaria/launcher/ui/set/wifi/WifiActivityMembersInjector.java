/*
 * Injects WifiActivity's presenter field from a provider, asking the provider on every call and
 * rejecting a null instance with a NullPointerException.
 */
package com.dalsaria.launcher.ui.set.wifi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiActivityMembersInjector implements MembersInjector<WifiActivity> {
  private final Provider<WifiContract.WifiPresenter> presenterProvider;

  public WifiActivityMembersInjector(Provider<WifiContract.WifiPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WifiActivity> create(Provider<WifiContract.WifiPresenter> presenterProvider) {
    return new WifiActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
