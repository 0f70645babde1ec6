package com.dalsaria.launcher.bll.interactor.impl.core;

import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.contract.ScreensaverRepository;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

import java.util.List;

import io.reactivex.Observable;

/**
 * Screensaver pictures: the ones stored in the Screensaver table, and the server's list (the JSON
 * text of the screensaver request).
 */
public class ScreensaverRepositoryImpl extends AsyncInteractor implements ScreensaverRepository {

    private final BaseDaoImpl<Screensaver> screensaverDao = new BaseDaoImpl<>(Screensaver.class);

    @Override
    public List<Screensaver> getScreensavers() {
        return screensaverDao.queryAll();
    }

    @Override
    public Observable<String> observeOnlineScreensavers() {
        return getCommonComponent().provideRemoteDataApi().fetchScreensavers();
    }
}
