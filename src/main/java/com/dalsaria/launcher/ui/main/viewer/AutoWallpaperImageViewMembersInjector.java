/*
 * Dagger members injector for AutoWallpaperImageView. It keeps a provider for the wallpaper
 * presenter and one for ExternalDiskCacheFactory; after a null check, injectMembers writes one
 * value from each into the view's presenter and diskCacheProvider fields.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.util.glide.ExternalDiskCacheFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoWallpaperImageViewMembersInjector implements MembersInjector<AutoWallpaperImageView> {
  private final Provider<WallpaperContract.WallpaperPresenter> presenterProvider;

  private final Provider<ExternalDiskCacheFactory> diskCacheFactoryProvider;

  public AutoWallpaperImageViewMembersInjector(
      Provider<WallpaperContract.WallpaperPresenter> presenterProvider, Provider<ExternalDiskCacheFactory> diskCacheFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.diskCacheFactoryProvider = diskCacheFactoryProvider;
  }

  public static MembersInjector<AutoWallpaperImageView> create(
      Provider<WallpaperContract.WallpaperPresenter> presenterProvider, Provider<ExternalDiskCacheFactory> diskCacheFactoryProvider) {
    return new AutoWallpaperImageViewMembersInjector(presenterProvider, diskCacheFactoryProvider);
  }

  @Override
  public void injectMembers(AutoWallpaperImageView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    // The provider named diskCacheFactoryProvider feeds the field named diskCacheProvider; the
    // names differ, so match them by this line.
    instance.diskCacheProvider = diskCacheFactoryProvider.get();
  }
}
