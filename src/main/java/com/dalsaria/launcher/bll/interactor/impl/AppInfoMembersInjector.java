/*
 * Sets the package-private appInfoDao field of an AppInfoInteractorImpl from a Provider, which is
 * why this class sits in the same package. create is a static factory that calls the constructor.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.db.dao.impl.AppInfoDao;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppInfoMembersInjector implements MembersInjector<AppInfoInteractorImpl> {
    private final Provider<AppInfoDao> appInfoDaoProvider;

    public AppInfoMembersInjector(Provider<AppInfoDao> appInfoDaoProvider) {
        this.appInfoDaoProvider = appInfoDaoProvider;
    }

    public static MembersInjector<AppInfoInteractorImpl> create(Provider<AppInfoDao> appInfoDaoProvider) {
        return new AppInfoMembersInjector(appInfoDaoProvider);
    }

    @Override
    public void injectMembers(AppInfoInteractorImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called again on each injection, so whether instances share one DAO depends on
        // the provider.
        instance.appInfoDao = appInfoDaoProvider.get();
    }
}
