/*
 * Sets DatePresenterImpl's two repository fields from the providers it was given. The constructor
 * and create only store the providers. injectMembers rejects a null instance, then assigns each
 * field by asking its provider once, so those fields cannot be private to that class.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.StatsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DatePresenterImpl_MembersInjector implements MembersInjector<DatePresenterImpl> {
  /**
   * Supplies the value written to timeInteractor on each injectMembers call.
   */
  private final Provider<StatsRepository> timeInteractorProvider;

  private final Provider<SettingsRepository> settingsInteractorProvider;

  public DatePresenterImpl_MembersInjector(
      Provider<StatsRepository> timeInteractorProvider,
      Provider<SettingsRepository> settingsInteractorProvider) {
    this.timeInteractorProvider = timeInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  public static MembersInjector<DatePresenterImpl> create(
      Provider<StatsRepository> timeInteractorProvider,
      Provider<SettingsRepository> settingsInteractorProvider) {
    return new DatePresenterImpl_MembersInjector(timeInteractorProvider, settingsInteractorProvider);
  }

  @Override
  public void injectMembers(DatePresenterImpl instance) {
    // A null instance is rejected with NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.timeInteractor = timeInteractorProvider.get();
    instance.settingsInteractor = settingsInteractorProvider.get();
  }
}
