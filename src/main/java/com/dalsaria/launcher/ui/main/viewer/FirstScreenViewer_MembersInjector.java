/*
 * Supplies a FirstScreenViewer with a shortcut presenter and a Gson instance. The providers are
 * stored at construction, and each injectMembers call asks each of them once, the presenter first
 * and then Gson.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills FirstScreenViewer's injected fields by direct assignment, so those fields cannot be private.
 */
public final class FirstScreenViewer_MembersInjector implements MembersInjector<FirstScreenViewer> {
  private final Provider<ShortcutContract.ShortcutPresenter> presenterProvider;

  private final Provider<Gson> gsonProvider;

  public FirstScreenViewer_MembersInjector(Provider<ShortcutContract.ShortcutPresenter> presenterProvider, Provider<Gson> gsonProvider) {
    this.presenterProvider = presenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<FirstScreenViewer> create(
      Provider<ShortcutContract.ShortcutPresenter> presenterProvider, Provider<Gson> gsonProvider) {
    return new FirstScreenViewer_MembersInjector(presenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(FirstScreenViewer instance) {
    // A null viewer fails here, before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again overwrites both fields with whatever the providers return at
    // that moment.
    instance.presenter = presenterProvider.get();
    instance.gson = gsonProvider.get();
  }
}
