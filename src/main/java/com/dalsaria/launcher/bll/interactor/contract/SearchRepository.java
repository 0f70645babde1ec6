/*
 * Search uploads, word lists, history and reports, each as an Observable of String; reports take a
 * url, or a video id and title.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import io.reactivex.Observable;

public interface SearchRepository {
    /**
     * Every result arrives as String through Observable.
     */
    Observable<String> uploadStatistics();

    Observable<String> observeRecommendWords();

    Observable<String> observeHistory();

    Observable<String> reportErrorLog(String url);

    Observable<String> reportPlayCount(String videoId, String title);
}
