/*
 * Dagger members injector that sets MainActivity's presenter field, calling its Provider once per
 * injection.
 */
package com.dalsaria.launcher.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector {
  private final Provider<MainContract.MainPresenterApi> presenterProvider;

  public MainActivity_MembersInjector(Provider<MainContract.MainPresenterApi> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for any instance that is not a MainActivity.
    injectMainActivity((MainActivity) instance);
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainContract.MainPresenterApi> presenterProvider) {
    return new MainActivity_MembersInjector(presenterProvider);
  }

  public void injectMainActivity(MainActivity instance) {
    if (instance == null) {
      // Null is rejected up front so the failure names its cause instead of appearing at the field
      // write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field must stay visible to this class in the same package for this assignment
    // to compile.
    instance.presenter = presenterProvider.get();
  }
}
