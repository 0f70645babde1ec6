package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;
import com.dalsaria.launcher.bll.interactor.contract.RecommendRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppListPresenterMembersInjector implements MembersInjector<AppListPresenter> {
  private final Provider<KeyValueStore> prefsInteractorProvider;

  private final Provider<RecommendRepository> appInfoInteractorProvider;

  private final Provider<ThirdpartAppRepository> updateInteractorProvider;

  private final Provider<SettingsRepository> settingsInteractorProvider;

  public AppListPresenterMembersInjector(
      Provider<KeyValueStore> prefsInteractorProvider,
      Provider<RecommendRepository> appInfoInteractorProvider,
      Provider<ThirdpartAppRepository> updateInteractorProvider,
      Provider<SettingsRepository> settingsInteractorProvider) {
    this.prefsInteractorProvider = prefsInteractorProvider;
    this.appInfoInteractorProvider = appInfoInteractorProvider;
    this.updateInteractorProvider = updateInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  public static MembersInjector<AppListPresenter> create(
      Provider<KeyValueStore> prefsInteractorProvider,
      Provider<RecommendRepository> appInfoInteractorProvider,
      Provider<ThirdpartAppRepository> updateInteractorProvider,
      Provider<SettingsRepository> settingsInteractorProvider) {
    return new AppListPresenterMembersInjector(
        prefsInteractorProvider,
        appInfoInteractorProvider,
        updateInteractorProvider,
        settingsInteractorProvider);
  }

  @Override
  public void injectMembers(AppListPresenter instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection. Whether instances are shared depends on
    // each provider's scope.
    instance.prefsInteractor = prefsInteractorProvider.get();
    instance.appInfoInteractor = appInfoInteractorProvider.get();
    instance.updateInteractor = updateInteractorProvider.get();
    instance.settingsInteractor = settingsInteractorProvider.get();
  }
}
