package com.dalsaria.launcher.bll.interactor.contract;

import io.reactivex.Observable;

public interface StatsRepository {
    /**
     * Counts arrive as Long through Observable, not as direct values.
     */
    Observable<Long> observeCurrentTime();

    Observable<Long> observeTimeEveryMinute();
}
