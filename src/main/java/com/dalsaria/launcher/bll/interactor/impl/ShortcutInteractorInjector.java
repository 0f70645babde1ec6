/*
 * Sets the shortcutDao field of a ShortcutInteractorImpl from a provider, calling get() once per
 * injection.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.db.dao.contract.ShortcutDao;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ShortcutInteractorInjector implements MembersInjector<ShortcutInteractorImpl> {
    private final Provider<ShortcutDao> shortcutDaoProvider;

    public ShortcutInteractorInjector(Provider<ShortcutDao> shortcutDaoProvider) {

        this.shortcutDaoProvider = shortcutDaoProvider;
    }

    // Static factory that returns a new injector around the given provider.
    public static MembersInjector<ShortcutInteractorImpl> create(Provider<ShortcutDao> shortcutDaoProvider) {

        return new ShortcutInteractorInjector(shortcutDaoProvider);
    }

    @Override
    public void injectMembers(ShortcutInteractorImpl instance) {
        injectFields(instance);
    }

    public void injectFields(ShortcutInteractorImpl instance) {
        // A null target is rejected before the provider is asked for a dao.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.shortcutDao = shortcutDaoProvider.get();
    }
}
