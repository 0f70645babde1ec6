package com.dalsaria.launcher.bll.interactor.base;

import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.xfunc.func.Action;
import com.dalsaria.xfunc.func.ResultFunc;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class AsyncInteractor {

    public BllComponent getCommonComponent() {
        return ServiceLocator.getInstance().getCommonComponent();
    }

    /**
     * The callable runs inside the deferred lambda, and anything it throws, Errors included, comes
     * back through Observable.error. A 30-second timeout is applied to the result.
     */
    public <T> Observable<T> callWithTimeout(final ResultFunc<T> callable) {
        return Observable
                .defer(() -> {
                    try {
                        return Observable.just(callable.call());
                    } catch (Throwable e) {
                        return Observable.error(e);
                    }
                })
                .timeout(30L, TimeUnit.SECONDS);
    }

    /**
     * The action's work is the only effect. Success gives Observable.empty(), so this Observable<Void> never carries
     * a value.
     */
    public Observable<Void> runAsync(final Action action) {
        return Observable
                .defer(() -> {
                    try {
                        action.call();
                        return Observable.empty();
                    } catch (Throwable e) {
                        return Observable.error(e);
                    }
                });
    }
}
