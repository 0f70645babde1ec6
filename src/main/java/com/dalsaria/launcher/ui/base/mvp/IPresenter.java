package com.dalsaria.launcher.ui.base.mvp;

/**
 * A presenter of the launcher: subscriptions, page and event tracking, as in {@link BaseView}.
 */
public interface IPresenter extends BaseView {
}
