/*
 * Dagger members injector that sets FitWeatherView's presenter field from a weather-presenter
 * provider, throwing NullPointerException for a null view before the provider is asked for a
 * value.
 */
package com.dalsaria.launcher.ui.main.viewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FitWeatherViewMembersInjector implements MembersInjector<FitWeatherView> {
  private final Provider<WeatherContract.WeatherPresenter> presenterProvider;

  public FitWeatherViewMembersInjector(Provider<WeatherContract.WeatherPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FitWeatherView> create(Provider<WeatherContract.WeatherPresenter> presenterProvider) {
    return new FitWeatherViewMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FitWeatherView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
