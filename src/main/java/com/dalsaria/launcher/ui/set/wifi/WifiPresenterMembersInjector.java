/*
 * Fills WifiPagePresenter's keyValueStore and settingsRepository fields from two providers, asking
 * each one once per injectMembers call. The provider order in the constructor and in create must
 * match: the first feeds keyValueStore, the second settingsRepository.
 */
package com.dalsaria.launcher.ui.set.wifi;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiPresenterMembersInjector implements MembersInjector<WifiPagePresenter> {
  private final Provider<KeyValueStore> interactorProvider;

  private final Provider<SettingsRepository> secondInteractorProvider;

  public WifiPresenterMembersInjector(
      Provider<KeyValueStore> interactorProvider,
      Provider<SettingsRepository> secondInteractorProvider) {
    this.interactorProvider = interactorProvider;
    this.secondInteractorProvider = secondInteractorProvider;
  }

  public static MembersInjector<WifiPagePresenter> create(
      Provider<KeyValueStore> interactorProvider,
      Provider<SettingsRepository> secondInteractorProvider) {
    return new WifiPresenterMembersInjector(interactorProvider, secondInteractorProvider);
  }

  @Override
  public void injectMembers(WifiPagePresenter instance) {
    // A null target is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.keyValueStore = interactorProvider.get();
    instance.settingsRepository = secondInteractorProvider.get();
  }
}
