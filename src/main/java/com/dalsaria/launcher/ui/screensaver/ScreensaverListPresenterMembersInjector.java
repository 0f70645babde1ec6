/*
 * Fills the four injectable fields of a ScreensaverListPresenter from Dagger providers. It keeps
 * the providers and only queries them when injectFields runs, so each injection fetches its values
 * anew, unless a provider returns a shared instance.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ScreensaverRepository;
import com.google.gson.Gson;

import dagger.MembersInjector;

public final class ScreensaverListPresenterMembersInjector implements MembersInjector<ScreensaverListPresenter> {
  /**
   * Providers are stored instead of values, so nothing is created until injectFields runs.
   */
  private final javax.inject.Provider<ScreensaverRepository> cacheInteractor;

  private final javax.inject.Provider<DeviceInfoProvider> settingInteractor;

  private final javax.inject.Provider<Gson> gson;

  private final javax.inject.Provider<SettingsRepository> prefsInteractor;

  public ScreensaverListPresenterMembersInjector(
      javax.inject.Provider<ScreensaverRepository> cacheInteractorProvider,
      javax.inject.Provider<DeviceInfoProvider> settingInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<SettingsRepository> prefsInteractorProvider) {
    this.cacheInteractor = cacheInteractorProvider;
    this.settingInteractor = settingInteractorProvider;
    this.gson = gsonProvider;
    this.prefsInteractor = prefsInteractorProvider;
  }

  @Override
  public void injectMembers(ScreensaverListPresenter instance) {
    // Delegates to injectFields, which performs the null check and the assignments.
    injectFields(instance);
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ScreensaverListPresenter> create(
      javax.inject.Provider<ScreensaverRepository> cacheInteractorProvider,
      javax.inject.Provider<DeviceInfoProvider> settingInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<SettingsRepository> prefsInteractorProvider) {
    return new ScreensaverListPresenterMembersInjector(
        cacheInteractorProvider,
        settingInteractorProvider,
        gsonProvider,
        prefsInteractorProvider);
  }

  public void injectFields(ScreensaverListPresenter instance) {
    // A null target is rejected with NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the presenter's package-visible fields directly, which only compiles because this
    // injector is in the presenter's package; each get() yields whatever the provider supplies for
    // its scope.
    instance.cacheInteractor = cacheInteractor.get();
    instance.settingInteractor = settingInteractor.get();
    instance.gson = gson.get();
    instance.prefsInteractor = prefsInteractor.get();
  }
}
