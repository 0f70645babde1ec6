package com.dalsaria.launcher.inject.viewer;

import com.dalsaria.mvparchitecture.viewer.MvpView;

import dagger.Module;
import dagger.Provides;

/**
 * The viewer being injected (an activity, a dialog or a view); its presenters are built with it.
 */
@Module
public class ActivityModule {

    private final MvpView mvpView;

    public ActivityModule(MvpView mvpView) {
        this.mvpView = mvpView;
    }

    @Provides
    MvpView provideMvpView() {
        return mvpView;
    }
}
