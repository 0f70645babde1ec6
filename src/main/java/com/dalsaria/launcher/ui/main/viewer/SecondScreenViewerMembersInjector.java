/*
 * Dagger members injector that gives SecondScreenViewer an AppListContract.Presenter from its
 * provider; injectMembers throws NullPointerException on a null view and otherwise asks the
 * provider once per call.
 */
package com.dalsaria.launcher.ui.main.viewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecondScreenViewerMembersInjector implements MembersInjector<SecondScreenViewer> {
  /**
   * Typed to the contract interface, so any binding of AppListContract.Presenter can be supplied,
   * not only AppListPresenter.
   */
  private final Provider<AppListContract.Presenter> presenterProvider;

  public SecondScreenViewerMembersInjector(Provider<AppListContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SecondScreenViewer> create(Provider<AppListContract.Presenter> presenterProvider) {
    return new SecondScreenViewerMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SecondScreenViewer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
