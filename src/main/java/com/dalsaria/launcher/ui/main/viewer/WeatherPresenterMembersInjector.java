/*
 * Dagger members injector that fills WeatherPresenter's five @Inject fields. Its constructor takes
 * one Provider per field, and create is a static factory over that constructor. injectMembers
 * rejects a null presenter, then takes one value from each provider and writes it straight into
 * the matching package-visible field.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteDataApi;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.StatsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeatherPresenterMembersInjector implements MembersInjector<WeatherPresenter> {
  /**
   * Names follow the presenter's fields, not the interfaces: timeInteractor is a StatsRepository,
   * weatherInteractor a RemoteDataApi, and configInteractor a DeviceInfoProvider.
   */
  private final Provider<StatsRepository> timeInteractorProvider;

  private final Provider<RemoteDataApi> weatherInteractorProvider;

  private final Provider<KeyValueStore> prefsInteractorProvider;

  private final Provider<DeviceInfoProvider> configInteractorProvider;

  private final Provider<SettingsRepository> settingsInteractorProvider;

  public WeatherPresenterMembersInjector(
      Provider<StatsRepository> timeInteractorProvider,
      Provider<RemoteDataApi> weatherInteractorProvider,
      Provider<KeyValueStore> prefsInteractorProvider,
      Provider<DeviceInfoProvider> configInteractorProvider,
      Provider<SettingsRepository> settingsInteractorProvider) {
    this.timeInteractorProvider = timeInteractorProvider;
    this.weatherInteractorProvider = weatherInteractorProvider;
    this.prefsInteractorProvider = prefsInteractorProvider;
    this.configInteractorProvider = configInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  /**
   * Takes its parameters in the same order as the constructor and adds nothing beyond calling it.
   */
  public static MembersInjector<WeatherPresenter> create(
      Provider<StatsRepository> timeInteractorProvider,
      Provider<RemoteDataApi> weatherInteractorProvider,
      Provider<KeyValueStore> prefsInteractorProvider,
      Provider<DeviceInfoProvider> configInteractorProvider,
      Provider<SettingsRepository> settingsInteractorProvider) {
    return new WeatherPresenterMembersInjector(
        timeInteractorProvider,
        weatherInteractorProvider,
        prefsInteractorProvider,
        configInteractorProvider,
        settingsInteractorProvider);
  }

  @Override
  public void injectMembers(WeatherPresenter instance) {
    // Throws before any provider is touched, so a null target leaves all five providers unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injectMembers call, so the providers decide whether separate presenters
    // share an instance.
    instance.timeInteractor = timeInteractorProvider.get();
    instance.weatherInteractor = weatherInteractorProvider.get();
    instance.prefsInteractor = prefsInteractorProvider.get();
    instance.configInteractor = configInteractorProvider.get();
    instance.settingsInteractor = settingsInteractorProvider.get();
  }
}
