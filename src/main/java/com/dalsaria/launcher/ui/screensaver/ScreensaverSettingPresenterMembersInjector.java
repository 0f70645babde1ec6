/*
 * Sets the KeyValueStore, DeviceInfoProvider and SettingsRepository fields of a
 * ScreensaverSettingPresenter from providers that are queried only when injectFields runs.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;

import dagger.MembersInjector;

public final class ScreensaverSettingPresenterMembersInjector implements MembersInjector<ScreensaverSettingPresenter> {
  /**
   * Providers are kept instead of values, so each injection asks them again.
   */
  private final javax.inject.Provider<KeyValueStore> configInteractor;

  private final javax.inject.Provider<DeviceInfoProvider> settingInteractor;

  private final javax.inject.Provider<SettingsRepository> prefsInteractor;

  public ScreensaverSettingPresenterMembersInjector(
      javax.inject.Provider<KeyValueStore> configInteractorProvider,
      javax.inject.Provider<DeviceInfoProvider> settingInteractorProvider,
      javax.inject.Provider<SettingsRepository> prefsInteractorProvider) {
    this.configInteractor = configInteractorProvider;
    this.settingInteractor = settingInteractorProvider;
    this.prefsInteractor = prefsInteractorProvider;
  }

  @Override
  public void injectMembers(ScreensaverSettingPresenter instance) {
    // Delegates to injectFields, which performs the null check and the assignments.
    injectFields(instance);
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<ScreensaverSettingPresenter> create(
      javax.inject.Provider<KeyValueStore> configInteractorProvider,
      javax.inject.Provider<DeviceInfoProvider> settingInteractorProvider,
      javax.inject.Provider<SettingsRepository> prefsInteractorProvider) {
    return new ScreensaverSettingPresenterMembersInjector(
        configInteractorProvider, settingInteractorProvider, prefsInteractorProvider);
  }

  public void injectFields(ScreensaverSettingPresenter instance) {
    // Rejects a null presenter with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so they must stay non-private and in this package for this
    // assignment to compile.
    instance.configInteractor = configInteractor.get();
    instance.settingInteractor = settingInteractor.get();
    instance.prefsInteractor = prefsInteractor.get();
  }
}
