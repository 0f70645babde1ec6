package com.dalsaria.launcher.ui.main.viewer;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills FitScreenViewer's injected fields by direct assignment, so those fields cannot be private.
 */
public final class FirstScreenViewer_MembersInjector implements MembersInjector<FirstScreenViewer> {
  private final Provider<ShortcutContract.ShortcutPresenter> screenDataProvider;

  private final Provider<Gson> gson;

  public FirstScreenViewer_MembersInjector(Provider<ShortcutContract.ShortcutPresenter> screenDataProvider, Provider<Gson> gson) {
    this.screenDataProvider = screenDataProvider;
    this.gson = gson;
  }

  public static MembersInjector<FirstScreenViewer> create(
      Provider<ShortcutContract.ShortcutPresenter> screenDataProvider, Provider<Gson> gson) {
    return new FirstScreenViewer_MembersInjector(screenDataProvider, gson);
  }

  @Override
  public void injectMembers(FirstScreenViewer instance) {
    // Injecting into null is rejected before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether instances are shared depends on the provider's
    // scope.
    instance.presenter = screenDataProvider.get();
    instance.gson = gson.get();
  }
}
