/*
 * Dagger members injector that fills the five @Inject fields of a TopScreenPresenter from
 * providers given at construction. It assigns the fields directly, which the language allows only
 * because they are non-private and in the same package.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.VideoRepository;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.StatsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopScreenPresenterFactory implements MembersInjector<TopScreenPresenter> {
  /**
   * Providers are kept rather than resolved up front, so every injectMembers call asks each one
   * again; whether that yields a new or shared instance depends on the binding's scope.
   */
  private final Provider<VideoRepository> videoInteractorProvider;

  private final Provider<SettingsRepository> configInteractorProvider;

  private final Provider<DeviceInfoProvider> preferencesProvider;

  private final Provider<KeyValueStore> prefsInteractorProvider;

  private final Provider<StatsRepository> timeInteractorProvider;

  public TopScreenPresenterFactory(
      Provider<VideoRepository> videoInteractorProvider,
      Provider<SettingsRepository> configInteractorProvider,
      Provider<DeviceInfoProvider> preferencesProvider,
      Provider<KeyValueStore> prefsInteractorProvider,
      Provider<StatsRepository> timeInteractorProvider) {
    this.videoInteractorProvider = videoInteractorProvider;
    this.configInteractorProvider = configInteractorProvider;
    this.preferencesProvider = preferencesProvider;
    this.prefsInteractorProvider = prefsInteractorProvider;
    this.timeInteractorProvider = timeInteractorProvider;
  }

  @Override
  public void injectMembers(TopScreenPresenter instance) {
    // Fails fast with an explicit message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs once per injection, in field declaration order.
    instance.videoInteractor = videoInteractorProvider.get();
    instance.configInteractor = configInteractorProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.prefsInteractor = prefsInteractorProvider.get();
    instance.timeInteractor = timeInteractorProvider.get();
  }

  /**
   * Static entry point that wraps the five providers in a new injector; argument order must match
   * the constructor.
   */
  public static MembersInjector<TopScreenPresenter> create(
      Provider<VideoRepository> videoInteractorProvider,
      Provider<SettingsRepository> configInteractorProvider,
      Provider<DeviceInfoProvider> preferencesProvider,
      Provider<KeyValueStore> prefsInteractorProvider,
      Provider<StatsRepository> timeInteractorProvider) {
      return new TopScreenPresenterFactory(
        videoInteractorProvider, configInteractorProvider, preferencesProvider, prefsInteractorProvider, timeInteractorProvider);
  }
}
