/*
 * Dagger members injector that fills the four @Inject fields of AppListPresenter. It keeps one
 * Provider per field, passed to its constructor, and create is a static factory that only wraps
 * that constructor. injectMembers calls every provider once per call and writes the results
 * straight into the presenter's package-visible fields.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;
import com.dalsaria.launcher.bll.interactor.contract.RecommendRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppListPresenterMembersInjector implements MembersInjector<AppListPresenter> {
  /**
   * Providers are held rather than their values, so each injectMembers call gets whatever each
   * provider returns at that moment.
   */
  private final Provider<KeyValueStore> prefsInteractorProvider;

  private final Provider<RecommendRepository> recommendInteractorProvider;

  private final Provider<ThirdpartAppRepository> thirdpartInteractorProvider;

  private final Provider<SettingsRepository> settingsInteractorProvider;

  public AppListPresenterMembersInjector(
      Provider<KeyValueStore> prefsInteractorProvider,
      Provider<RecommendRepository> recommendInteractorProvider,
      Provider<ThirdpartAppRepository> thirdpartInteractorProvider,
      Provider<SettingsRepository> settingsInteractorProvider) {
    this.prefsInteractorProvider = prefsInteractorProvider;
    this.recommendInteractorProvider = recommendInteractorProvider;
    this.thirdpartInteractorProvider = thirdpartInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  /**
   * Takes its parameters in the same order as the constructor and adds nothing beyond calling it.
   */
  public static MembersInjector<AppListPresenter> create(
      Provider<KeyValueStore> prefsInteractorProvider,
      Provider<RecommendRepository> recommendInteractorProvider,
      Provider<ThirdpartAppRepository> thirdpartInteractorProvider,
      Provider<SettingsRepository> settingsInteractorProvider) {
    return new AppListPresenterMembersInjector(
        prefsInteractorProvider,
        recommendInteractorProvider,
        thirdpartInteractorProvider,
        settingsInteractorProvider);
  }

  @Override
  public void injectMembers(AppListPresenter instance) {
    // Rejects null before any provider is called, so a null target leaves every provider
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefsInteractor = prefsInteractorProvider.get();
    instance.recommendInteractor = recommendInteractorProvider.get();
    instance.thirdpartInteractor = thirdpartInteractorProvider.get();
    instance.settingsInteractor = settingsInteractorProvider.get();
  }
}
