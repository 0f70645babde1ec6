/*
 * Sets the presenter field of a ScreensaverActivity from the provider given at construction or
 * through create.
 */
package com.dalsaria.launcher.ui.screensaver;

import dagger.MembersInjector;

public final class ScreensaverActivityMembersInjector implements MembersInjector<ScreensaverActivity> {
  private final javax.inject.Provider<ScreensaverListContract.Presenter> presenterProvider;

  public ScreensaverActivityMembersInjector(
      javax.inject.Provider<ScreensaverListContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ScreensaverActivity instance) {
    // A null activity is rejected before the provider is asked; otherwise every call fetches a
    // presenter and overwrites the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ScreensaverActivity> create(
      javax.inject.Provider<ScreensaverListContract.Presenter> presenterProvider) {
    return new ScreensaverActivityMembersInjector(presenterProvider);
  }
}
