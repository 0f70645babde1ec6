/*
 * Factory that hands out HttpModule.provideHttpApiProvider()'s result on each get(); that method
 * constructs a new HttpApiProvider per call, so nothing is shared unless the component wraps this
 * factory, and a null result throws NullPointerException.
 */
package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.dal.http.HttpApiProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gives the HttpApiProvider of HttpModule.provideHttpApiProvider() on every get().
 */
public final class HttpApiModule implements Factory<HttpApiProvider> {
    private final HttpModule module;

    private HttpApiModule(HttpModule module) {
        this.module = module;
    }

    @Override
    public HttpApiProvider get() {
        return Preconditions.checkNotNull(module.provideHttpApiProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HttpApiProvider> provide(HttpModule module) {
        return new HttpApiModule(module);
    }
}
