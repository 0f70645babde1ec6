package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.util.glide.ExternalDiskCacheFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets AutoWallpaperImageView.presenter and diskCacheProvider from
 * their providers.
 */
public final class AutoWallpaperImageViewMembersInjector implements MembersInjector<AutoWallpaperImageView> {
  private final Provider<WallpaperContract.WallpaperPresenter> configProvider;

  private final Provider<ExternalDiskCacheFactory> imageLoaderProvider;

  public AutoWallpaperImageViewMembersInjector(
      Provider<WallpaperContract.WallpaperPresenter> configProvider, Provider<ExternalDiskCacheFactory> imageLoaderProvider) {
    this.configProvider = configProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<AutoWallpaperImageView> create(
      Provider<WallpaperContract.WallpaperPresenter> configProvider, Provider<ExternalDiskCacheFactory> imageLoaderProvider) {
    return new AutoWallpaperImageViewMembersInjector(configProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(AutoWallpaperImageView instance) {
    // A null instance is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = configProvider.get();
    instance.diskCacheProvider = imageLoaderProvider.get();
  }
}
