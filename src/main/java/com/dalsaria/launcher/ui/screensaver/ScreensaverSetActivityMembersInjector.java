/*
 * Supplies the presenter of a ScreensaverSetActivity from a provider of
 * ScreensaverContract.Presenter, asked once per injection.
 */
package com.dalsaria.launcher.ui.screensaver;

import dagger.MembersInjector;

public final class ScreensaverSetActivityMembersInjector implements MembersInjector<ScreensaverSetActivity> {
  private final javax.inject.Provider<ScreensaverContract.Presenter> presenterProvider;

  public ScreensaverSetActivityMembersInjector(
      javax.inject.Provider<ScreensaverContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ScreensaverSetActivity instance) {
    injectActivity(instance);
  }

  public static MembersInjector<ScreensaverSetActivity> create(
      javax.inject.Provider<ScreensaverContract.Presenter> presenterProvider) {
    return new ScreensaverSetActivityMembersInjector(presenterProvider);
  }

  public void injectActivity(ScreensaverSetActivity instance) {
    // A null activity fails with NullPointerException; otherwise the presenter field is set from a
    // new provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
