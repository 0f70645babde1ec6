/*
 * Sets both @Inject fields of a PreferenceDbInteractorImpl, the preference reader and the
 * GlobalPreference DAO. It takes them from two providers that are fixed when create() or the
 * constructor is called.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.preference.PreferenceInteractor;
import com.dalsaria.launcher.dal.db.dao.contract.GlobalPreferenceDao;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PreferenceDbInteractorInjector implements MembersInjector<PreferenceDbInteractorImpl> {
    private final Provider<PreferenceInteractor> preferenceInteractorProvider;

    private final Provider<GlobalPreferenceDao> dbDaoProvider;

    public PreferenceDbInteractorInjector(Provider<PreferenceInteractor> preferenceInteractorProvider,
                                          Provider<GlobalPreferenceDao> dbDaoProvider) {
        this.preferenceInteractorProvider = preferenceInteractorProvider;
        this.dbDaoProvider = dbDaoProvider;
    }

    public static MembersInjector<PreferenceDbInteractorImpl> create(
            Provider<PreferenceInteractor> preferenceInteractorProvider,
            Provider<GlobalPreferenceDao> dbDaoProvider) {
        return new PreferenceDbInteractorInjector(preferenceInteractorProvider, dbDaoProvider);
    }

    @Override
    public void injectMembers(PreferenceDbInteractorImpl instance) {
        // A null target fails at once with NullPointerException, before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The reader is set first, then the DAO, with one get() per provider. putString and delete
        // need both fields, because they write through the DAO and then evict the key from the
        // reader's cache.
        instance.preferenceInteractor = preferenceInteractorProvider.get();
        instance.dbDao = dbDaoProvider.get();
    }
}
