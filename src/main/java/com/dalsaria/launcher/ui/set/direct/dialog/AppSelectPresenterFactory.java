/*
 * Supplies AppSelectPresenter instances. Each get() builds a new presenter from the MvpView that
 * the provider returns at that moment, then runs the members injector on it. Nothing is cached, so
 * every call gives a separate presenter.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import com.dalsaria.mvparchitecture.viewer.MvpView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AppSelectPresenterFactory implements Factory<AppSelectPresenter> {

  private final MembersInjector<AppSelectPresenter> membersInjector;

  private final Provider<MvpView> viewerProvider;

  public AppSelectPresenterFactory(
      MembersInjector<AppSelectPresenter> membersInjector,
      Provider<MvpView> viewerProvider) {
    this.membersInjector = membersInjector;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public AppSelectPresenter get() {
    return createPresenter();
  }

  public static Factory<AppSelectPresenter> create(
      MembersInjector<AppSelectPresenter> membersInjector,
      Provider<MvpView> viewerProvider) {
    return new AppSelectPresenterFactory(membersInjector, viewerProvider);
  }

  public AppSelectPresenter createPresenter() {
    // The constructor runs first, so members injection happens after the constructor's own inject
    // and bind calls.
    return MembersInjectors.injectMembers(membersInjector, new AppSelectPresenter(viewerProvider.get()));
  }
}
