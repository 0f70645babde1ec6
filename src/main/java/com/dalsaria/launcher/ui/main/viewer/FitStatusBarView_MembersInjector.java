/*
 * Gives a FitStatusBarView its date presenter. The stored provider is asked once per injectMembers
 * call, and the result is written straight into the view's presenter field after a null check on
 * the view.
 */
package com.dalsaria.launcher.ui.main.viewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FitStatusBarView_MembersInjector implements MembersInjector<FitStatusBarView> {
  private final Provider<DateContract.DatePresenter> presenterProvider;

  public FitStatusBarView_MembersInjector(Provider<DateContract.DatePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FitStatusBarView> create(
      Provider<DateContract.DatePresenter> presenterProvider) {
    return new FitStatusBarView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FitStatusBarView instance) {
    // A null view throws here, before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
