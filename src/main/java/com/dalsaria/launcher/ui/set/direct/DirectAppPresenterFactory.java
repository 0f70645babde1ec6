/*
 * Builds a DirectAppPresenter for Dagger. It constructs the presenter from the view supplied by
 * mvpViewProvider, then runs the members injector on it so that field injection follows
 * construction. The static create method only wraps the constructor.
 */
package com.dalsaria.launcher.ui.set.direct;

import com.dalsaria.mvparchitecture.viewer.MvpView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DirectAppPresenterFactory implements Factory<DirectAppPresenter> {
    private final MembersInjector<DirectAppPresenter> membersInjector;

    private final Provider<MvpView> mvpViewProvider;

    public DirectAppPresenterFactory(
            MembersInjector<DirectAppPresenter> membersInjector,
            Provider<MvpView> mvpViewProvider) {
        this.membersInjector = membersInjector;
        this.mvpViewProvider = mvpViewProvider;
    }

    @Override
    public DirectAppPresenter get() {
        // No caching happens: each get() calls createPresenter, so every call creates a new
        // presenter.
        return createPresenter();
    }

    public static Factory<DirectAppPresenter> create(
            MembersInjector<DirectAppPresenter> membersInjector,
            Provider<MvpView> mvpViewProvider) {
        return new DirectAppPresenterFactory(membersInjector, mvpViewProvider);
    }

    public DirectAppPresenter createPresenter() {
        // The constructor runs first, and then the injector fills the @Inject fields of the new
        // instance before it is returned.
        return MembersInjectors.injectMembers(
                this.membersInjector, new DirectAppPresenter(mvpViewProvider.get()));
    }
}
