/*
 * Fills the four injectable fields of a ScreensaverPresenter, namely its DeviceInfoProvider,
 * WallpaperTitleRepository, ScreensaverRepository and SettingsRepository, from Dagger providers.
 * The providers are stored when the injector is built and queried only when injectFields runs,
 * once per injection.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ScreensaverRepository;
import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;

import dagger.MembersInjector;

public final class ScreensaverMembersInjector implements MembersInjector<ScreensaverPresenter> {
  /**
   * Providers are kept instead of values, so each injection asks them again.
   */
  private final javax.inject.Provider<DeviceInfoProvider> settingInteractor;

  private final javax.inject.Provider<WallpaperTitleRepository> dataInteractor;

  private final javax.inject.Provider<ScreensaverRepository> cacheInteractor;

  private final javax.inject.Provider<SettingsRepository> prefsInteractor;

  public ScreensaverMembersInjector(
      javax.inject.Provider<DeviceInfoProvider> settingInteractorProvider,
      javax.inject.Provider<WallpaperTitleRepository> dataInteractorProvider,
      javax.inject.Provider<ScreensaverRepository> cacheInteractorProvider,
      javax.inject.Provider<SettingsRepository> prefsInteractorProvider) {
    this.settingInteractor = settingInteractorProvider;
    this.dataInteractor = dataInteractorProvider;
    this.cacheInteractor = cacheInteractorProvider;
    this.prefsInteractor = prefsInteractorProvider;
  }

  @Override
  public void injectMembers(ScreensaverPresenter instance) {
    // Delegates to injectFields, which does the null check and the assignments.
    injectFields(instance);
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<ScreensaverPresenter> create(
      javax.inject.Provider<DeviceInfoProvider> settingInteractorProvider,
      javax.inject.Provider<WallpaperTitleRepository> dataInteractorProvider,
      javax.inject.Provider<ScreensaverRepository> cacheInteractorProvider,
      javax.inject.Provider<SettingsRepository> prefsInteractorProvider) {
    return new ScreensaverMembersInjector(
        settingInteractorProvider,
        dataInteractorProvider,
        cacheInteractorProvider,
        prefsInteractorProvider);
  }

  public void injectFields(ScreensaverPresenter instance) {
    // A null presenter fails with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so in ScreensaverPresenter they must stay non-private and in
    // this package for this to compile.
    instance.settingInteractor = settingInteractor.get();
    instance.dataInteractor = dataInteractor.get();
    instance.cacheInteractor = cacheInteractor.get();
    instance.prefsInteractor = prefsInteractor.get();
  }
}
