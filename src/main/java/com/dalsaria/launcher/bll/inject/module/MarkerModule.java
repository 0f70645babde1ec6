package com.dalsaria.launcher.bll.inject.module;

import com.dalsaria.launcher.bll.interactor.contract.Marker;
import com.dalsaria.launcher.bll.interactor.impl.EmptyInteractorImpl;

import dagger.internal.Factory;

/**
 * Builds a new EmptyInteractorImpl on every get(); the component wraps it so that one is made.
 */
public final class MarkerModule implements Factory<Marker> {

    @Override
    public Marker get() {
        return new EmptyInteractorImpl();
    }

    public static Factory<Marker> provide() {
        return new MarkerModule();
    }
}
