/*
 * Fills MainPresenterImpl's six @Inject fields from Providers held since construction. create only
 * wraps the constructor. injectMembers casts and delegates to injectMainPresenter, which rejects
 * null and then calls each Provider once, in the order prefs, config, settings, thirdpart, folder,
 * app. Each Provider has a distinct type argument, so passing two of them in the wrong order fails
 * to compile.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenterImpl_Factory implements MembersInjector {
  /**
   * Providers are kept for this injector's lifetime and queried on every injection, so each
   * presenter receives whatever they return at that moment.
   */
  private final Provider<KeyValueStore> prefsInteractorProvider;

  private final Provider<DeviceInfoProvider> configInteractorProvider;

  private final Provider<SettingsRepository> settingsInteractorProvider;

  private final Provider<ThirdpartAppRepository> thirdpartInteractorProvider;

  private final Provider<FolderRepository> folderInteractorProvider;

  private final Provider<AppInfoStore> appInteractorProvider;

  public MainPresenterImpl_Factory(
      Provider<KeyValueStore> prefsInteractorProvider,
      Provider<DeviceInfoProvider> configInteractorProvider,
      Provider<SettingsRepository> settingsInteractorProvider,
      Provider<ThirdpartAppRepository> thirdpartInteractorProvider,
      Provider<FolderRepository> folderInteractorProvider,
      Provider<AppInfoStore> appInteractorProvider) {
    this.prefsInteractorProvider = prefsInteractorProvider;
    this.configInteractorProvider = configInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.thirdpartInteractorProvider = thirdpartInteractorProvider;
    this.folderInteractorProvider = folderInteractorProvider;
    this.appInteractorProvider = appInteractorProvider;
  }

  public static MembersInjector<MainPresenterImpl> create(
      Provider<KeyValueStore> prefsInteractorProvider,
      Provider<DeviceInfoProvider> configInteractorProvider,
      Provider<SettingsRepository> settingsInteractorProvider,
      Provider<ThirdpartAppRepository> thirdpartInteractorProvider,
      Provider<FolderRepository> folderInteractorProvider,
      Provider<AppInfoStore> appInteractorProvider) {
    return new MainPresenterImpl_Factory(
        prefsInteractorProvider,
        configInteractorProvider,
        settingsInteractorProvider,
        thirdpartInteractorProvider,
        folderInteractorProvider,
        appInteractorProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for any instance that is not a MainPresenterImpl.
    injectMainPresenter((MainPresenterImpl) instance);
  }

  public void injectMainPresenter(MainPresenterImpl instance) {
    if (instance == null) {
      // Null is rejected up front so the error names its cause rather than failing on the first
      // field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These fields have package access in MainPresenterImpl, so this class must stay in the same
    // package for the assignments to compile.
    instance.prefsInteractor = prefsInteractorProvider.get();
    instance.configInteractor = configInteractorProvider.get();
    instance.settingsInteractor = settingsInteractorProvider.get();
    instance.thirdpartInteractor = thirdpartInteractorProvider.get();
    instance.folderInteractor = folderInteractorProvider.get();
    instance.appInteractor = appInteractorProvider.get();
  }
}
