/*
 * Dagger members injector that assigns WallpaperPresenter's three @Inject fields from providers
 * held since construction, calling each provider once per injectMembers call.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpaperPresenterFactory implements MembersInjector<WallpaperPresenter> {
  /**
   * Providers are stored unresolved; whether each get() returns a fresh or shared object is
   * decided by the binding's scope, not here.
   */
  private final Provider<WallpaperTitleRepository> wallpaperInteractorProvider;

  private final Provider<DeviceInfoProvider> preferencesProvider;

  private final Provider<SettingsRepository> configInteractorProvider;

  public WallpaperPresenterFactory(
      Provider<WallpaperTitleRepository> wallpaperInteractorProvider,
      Provider<DeviceInfoProvider> preferencesProvider,
      Provider<SettingsRepository> configInteractorProvider) {
    this.wallpaperInteractorProvider = wallpaperInteractorProvider;
    this.preferencesProvider = preferencesProvider;
    this.configInteractorProvider = configInteractorProvider;
  }

  @Override
  public void injectMembers(WallpaperPresenter instance) {
    // Rejects a null instance with an explicit message before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.wallpaperInteractor = wallpaperInteractorProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.configInteractor = configInteractorProvider.get();
  }

  /**
   * Static factory that wraps the three providers; their order must match the constructor's
   * parameters.
   */
  public static MembersInjector<WallpaperPresenter> create(
      Provider<WallpaperTitleRepository> wallpaperInteractorProvider,
      Provider<DeviceInfoProvider> preferencesProvider,
      Provider<SettingsRepository> configInteractorProvider) {
      return new WallpaperPresenterFactory(
        wallpaperInteractorProvider, preferencesProvider, configInteractorProvider);
  }
}
