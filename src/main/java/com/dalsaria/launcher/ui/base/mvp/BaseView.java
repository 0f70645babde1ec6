/*
 * Presenter-side contract that adds subscription registration for disposal plus page and event
 * reporting to MvpPresenter.
 */
package com.dalsaria.launcher.ui.base.mvp;

import android.content.Context;

import com.dalsaria.mvparchitecture.presenter.MvpPresenter;

import io.reactivex.disposables.Disposable;

public interface BaseView extends MvpPresenter {
    void addDisposable(Disposable disposable);
    void trackPage(String pageTag);
    void onEvent(Context context,String pageName);
}
