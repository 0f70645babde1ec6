/*
 * Sets the two injected fields of a RemoteDataInteractorImpl: each injection takes a fresh value
 * from httpClientProvider and gsonProvider and assigns it to httpClient and gson.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.http.HttpApiProvider;
import com.google.gson.Gson;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteDataInteractorInjector implements MembersInjector<RemoteDataInteractorImpl> {
  private final Provider<HttpApiProvider> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  public RemoteDataInteractorInjector(Provider<HttpApiProvider> httpClientProvider,
      Provider<Gson> gsonProvider) {

    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  // Static factory that does the same as the constructor.
  public static MembersInjector<RemoteDataInteractorImpl> create(
      Provider<HttpApiProvider> httpClientProvider,
      Provider<Gson> gsonProvider) {

    return new RemoteDataInteractorInjector(httpClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(RemoteDataInteractorImpl instance) {
    injectFields(instance);
  }

  public void injectFields(RemoteDataInteractorImpl instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    instance.gson = gsonProvider.get();
  }
}
