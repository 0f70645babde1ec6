package com.dalsaria.launcher.bll.interactor.contract2;

import io.reactivex.n;

public interface StatsRepository {
    /**
     * Counts arrive as Long through n, not as direct values.
     */
    n<Long> observeUsageCount();

    n<Long> observeTotalCount();
}
