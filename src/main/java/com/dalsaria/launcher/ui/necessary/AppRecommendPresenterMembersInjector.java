/*
 * Fills the presenter's two injected repository fields from their providers; create builds the
 * injector and injectMembers performs the assignment.
 */
package com.dalsaria.launcher.ui.necessary;

import com.dalsaria.launcher.bll.interactor.contract.RecommendAppRepository;
import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppRecommendPresenterMembersInjector implements MembersInjector<AppRecommendPresenter> {
  private final Provider<WallpaperTitleRepository> wallpaperInteractorProvider;
  private final Provider<RecommendAppRepository> recommendInteractorProvider;

  public AppRecommendPresenterMembersInjector(
      Provider<WallpaperTitleRepository> wallpaperInteractorProvider,
      Provider<RecommendAppRepository> recommendInteractorProvider) {
    this.wallpaperInteractorProvider = wallpaperInteractorProvider;
    this.recommendInteractorProvider = recommendInteractorProvider;
  }

  public static MembersInjector<AppRecommendPresenter> create(
      Provider<WallpaperTitleRepository> wallpaperInteractorProvider,
      Provider<RecommendAppRepository> recommendInteractorProvider) {
    return new AppRecommendPresenterMembersInjector(
        wallpaperInteractorProvider, recommendInteractorProvider);
  }

  @Override
  public void injectMembers(AppRecommendPresenter instance) {
    // A null target fails fast with NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether presenters share an instance depends on the
    // provider's scope.
    instance.wallpaperInteractor = wallpaperInteractorProvider.get();
    instance.recommendInteractor = recommendInteractorProvider.get();
  }
}
