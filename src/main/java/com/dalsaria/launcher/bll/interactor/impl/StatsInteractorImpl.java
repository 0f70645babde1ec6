package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.StatsRepository;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * The clock of the home screen: the current time once, or the time at every minute.
 */
public class StatsInteractorImpl implements StatsRepository {

    /**
     * The current time (epoch ms), read when subscribed.
     */
    @Override
    public Observable<Long> observeCurrentTime() {
        return Observable.fromCallable(System::currentTimeMillis);
    }

    /**
     * The current time at once, then at the start of every following minute.
     */
    @Override
    public Observable<Long> observeTimeEveryMinute() {
        return Observable.defer(() -> {
            long now = System.currentTimeMillis();
            return Observable.interval(60000 - now % 60000, 60000, TimeUnit.MILLISECONDS)
                    .map(tick -> System.currentTimeMillis())
                    .startWith(now);
        });
    }
}
