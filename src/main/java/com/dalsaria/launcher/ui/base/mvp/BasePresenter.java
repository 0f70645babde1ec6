/*
 * Presenter base that reads its injector from the static application instance and forwards events
 * to LauncherBridge; page tracking does nothing here.
 */
package com.dalsaria.launcher.ui.base.mvp;

import android.content.Context;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.impl.LauncherBridge;
import com.dalsaria.launcher.inject.interactor.InteractorComponent;

public class BasePresenter extends RxBasePresenter implements BaseView {
    protected InteractorComponent getAppComponent(){
        // Depends on ZMApplication.instance being set before any presenter is built;
        // MainPresenterImpl calls this from its constructor.
        return ZMApplication.instance.getInteractorComponent();
    }

    @Override
    public void trackPage(String page) {

    }

    @Override
    public void onEvent(Context context, String eventId) {
        LauncherBridge.onEvent(context,eventId);
    }
}
