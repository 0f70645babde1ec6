/*
 * Assigns EditAppActionsPresenter's store field from a Provider for Dagger members injection.
 * create and the constructor only wrap the provider, and injectMembers delegates to injectFields.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAppActionsPresenter_MembersInjector
        implements MembersInjector<EditAppActionsPresenter> {

    private final Provider<AppInfoStore> interactorProvider;

    public EditAppActionsPresenter_MembersInjector(
            Provider<AppInfoStore> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static MembersInjector<EditAppActionsPresenter> create(
            Provider<AppInfoStore> interactorProvider) {
        return new EditAppActionsPresenter_MembersInjector(interactorProvider);
    }

    @Override
    public void injectMembers(EditAppActionsPresenter instance) {
        injectFields(instance);
    }

    public void injectFields(EditAppActionsPresenter instance) {
        // A null instance fails fast, before the provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried on every injection, so whether instances are shared depends on
        // its binding scope.
        instance.appInfoInteractor = interactorProvider.get();
    }
}
