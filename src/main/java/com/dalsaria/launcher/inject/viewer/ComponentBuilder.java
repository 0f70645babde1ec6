/*
 * Collects the three inputs of a ViewerComponent through chained setters and hands them to its
 * constructor in build().
 */
package com.dalsaria.launcher.inject.viewer;

import com.dalsaria.launcher.bll.injection.BllComponent;

import dagger.internal.Preconditions;

/**
 * Builds a ViewerComponent: the application component, the viewer (ActivityModule) and the
 * presenter module.
 */
public final class ComponentBuilder {

    private BllComponent applicationComponent;

    private ActivityModule activityModule;

    private ViewerModule viewerModule;

    private ComponentBuilder() {
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    public ComponentBuilder applicationComponent(BllComponent applicationComponent) {
        // Each setter rejects null at once through checkNotNull, so a bad argument fails here
        // rather than later.
        this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
        return this;
    }

    public ComponentBuilder activityModule(ActivityModule activityModule) {
        this.activityModule = Preconditions.checkNotNull(activityModule);
        return this;
    }

    public ComponentBuilder viewerModule(ViewerModule viewerModule) {
        this.viewerModule = Preconditions.checkNotNull(viewerModule);
        return this;
    }

    /**
     * build() does not check that all three were set. Without activityModule, the ViewerComponent
     * constructor throws NullPointerException when it calls provideMvpView().
     */
    public ViewerComponent build() {
        return new ViewerComponent(applicationComponent, activityModule, viewerModule);
    }
}
