/*
 * Dagger members injector that sets a TopScreenViewer's presenter field, asking its provider for a
 * value on every injectMembers call.
 */
package com.dalsaria.launcher.ui.main.viewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopScreenViewerMembersInjector implements MembersInjector<TopScreenViewer> {
  private final Provider<HomeContract.Presenter> presenterProvider;

  public TopScreenViewerMembersInjector(
      Provider<HomeContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TopScreenViewer instance) {
    // A null instance is rejected with an explicit message before any assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TopScreenViewer> create(
      Provider<HomeContract.Presenter> presenterProvider) {
      return new TopScreenViewerMembersInjector(presenterProvider);
  }
}
