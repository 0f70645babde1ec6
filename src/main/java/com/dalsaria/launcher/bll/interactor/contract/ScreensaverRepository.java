/*
 * Returns stored screensavers directly, while online ones arrive as String values through an
 * Observable.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.Screensaver;

import io.reactivex.Observable;

import java.util.List;

public interface ScreensaverRepository {
    List<Screensaver> getScreensavers();

    Observable<String> observeOnlineScreensavers();
}
