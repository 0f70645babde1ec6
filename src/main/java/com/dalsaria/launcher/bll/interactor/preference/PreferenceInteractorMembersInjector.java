/*
 * Fills PreferenceInteractor's package-private preferenceDao field from a Provider. Each
 * injectMembers call asks the provider for a DAO again, and create is a static factory that builds
 * the same kind of injector.
 */
package com.dalsaria.launcher.bll.interactor.preference;

import com.dalsaria.launcher.dal.db.dao.contract.GlobalPreferenceDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceInteractorMembersInjector implements MembersInjector<PreferenceInteractor> {
    private final Provider<GlobalPreferenceDao> preferenceDaoProvider;

    public PreferenceInteractorMembersInjector(Provider<GlobalPreferenceDao> preferenceDaoProvider) {
        this.preferenceDaoProvider = preferenceDaoProvider;
    }

    public static MembersInjector<PreferenceInteractor> create(Provider<GlobalPreferenceDao> preferenceDaoProvider) {
        return new PreferenceInteractorMembersInjector(preferenceDaoProvider);
    }

    @Override
    public void injectMembers(PreferenceInteractor instance) {
        // A null instance is rejected with NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.preferenceDao = preferenceDaoProvider.get();
        }
    }
}
