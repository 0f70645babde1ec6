package com.dalsaria.launcher.bll.interactor.contract;

import io.reactivex.n;

public interface SearchRepository {
    /**
     * Every result, search included, arrives as String through n.
     */
    n<String> observeHotWords();

    n<String> observeRecommendWords();

    n<String> observeHistory();

    n<String> search(String keywords);

    n<String> observeFilterResult(String sourceType, String keywords);
}
