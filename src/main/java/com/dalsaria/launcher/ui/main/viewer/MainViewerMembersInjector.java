/*
 * Supplies a `ShortcutPresenter` with its seven repository and provider collaborators,
 * implementing Dagger's `MembersInjector` contract. Each `Provider` is captured once at
 * construction, and `get()` is then called on each of them during every injection. The results are
 * written straight into the presenter's fields, so those fields must stay non-private and
 * reachable from this package. Callers usually obtain an instance through `create` and invoke
 * `injectMembers` once they hold a presenter.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.ShortcutRepository;
import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.interactor.contract.ThirdpartAppRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainViewerMembersInjector implements MembersInjector<ShortcutPresenter> {
  /**
   * One provider per injected presenter field; each is queried anew on every injection rather than
   * cached here, so provider scoping decides whether instances are shared.
   */
  private final Provider<ShortcutRepository> shortcutRepositoryProvider;
  private final Provider<FolderRepository> folderRepositoryProvider;
  private final Provider<KeyValueStore> keyValueStoreProvider;
  private final Provider<DeviceInfoProvider> deviceInfoProvider;
  private final Provider<ThirdpartAppRepository> thirdpartAppRepositoryProvider;
  private final Provider<WallpaperTitleRepository> wallpaperTitleRepositoryProvider;
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until a presenter is
   * actually injected.
   */
  public MainViewerMembersInjector(
      Provider<ShortcutRepository> shortcutRepositoryProvider,
      Provider<FolderRepository> folderRepositoryProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<ThirdpartAppRepository> thirdpartAppRepositoryProvider,
      Provider<WallpaperTitleRepository> wallpaperTitleRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.shortcutRepositoryProvider = shortcutRepositoryProvider;
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.thirdpartAppRepositoryProvider = thirdpartAppRepositoryProvider;
    this.wallpaperTitleRepositoryProvider = wallpaperTitleRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  /**
   * Static factory matching the constructor's parameter order; it returns the interface type so
   * callers depend only on `MembersInjector`.
   */
  public static MembersInjector<ShortcutPresenter> create(
      Provider<ShortcutRepository> shortcutRepositoryProvider,
      Provider<FolderRepository> folderRepositoryProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<ThirdpartAppRepository> thirdpartAppRepositoryProvider,
      Provider<WallpaperTitleRepository> wallpaperTitleRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new MainViewerMembersInjector(
        shortcutRepositoryProvider,
        folderRepositoryProvider,
        keyValueStoreProvider,
        deviceInfoProvider,
        thirdpartAppRepositoryProvider,
        wallpaperTitleRepositoryProvider,
        settingsRepositoryProvider);
  }

    /**
     * Entry point defined by `MembersInjector`; all work is delegated to `injectViewer`.
     */
    @Override
    public void injectMembers(ShortcutPresenter instance) {
    injectViewer(instance);
  }

  /**
   * Fails fast on a null presenter before any provider is touched, so a null argument never
   * triggers dependency creation.
   */
  public void injectViewer(ShortcutPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // Fields are assigned in a fixed order, one `get()` per provider; if a provider throws, the
      // fields after it stay unassigned.
      instance.shortcutInteractor = shortcutRepositoryProvider.get();
      instance.folderInteractor = folderRepositoryProvider.get();
      instance.prefsInteractor = keyValueStoreProvider.get();
      instance.configInteractor = deviceInfoProvider.get();
      instance.thirdpartAppInteractor = thirdpartAppRepositoryProvider.get();
      instance.wallpaperInteractor = wallpaperTitleRepositoryProvider.get();
      instance.settingsInteractor = settingsRepositoryProvider.get();
  }
}
