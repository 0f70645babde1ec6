package com.dalsaria.launcher.bll.interactor.contract;

import io.reactivex.Observable;

public interface SearchRepository {
    /**
     * Every result, search included, arrives as String through Observable.
     */
    Observable<String> observeHotWords();

    Observable<String> observeRecommendWords();

    Observable<String> observeHistory();

    Observable<String> search(String keywords);

    Observable<String> observeFilterResult(String sourceType, String keywords);
}
