package com.dalsaria.launcher.bll.interactor.base;

import com.dalsaria.launcher.bll.injection.component.CommonComponent;
import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.xfunc.func.Action;
import com.dalsaria.xfunc.func.ResultFunc;

import io.reactivex.n;

import java.util.concurrent.TimeUnit;

public class AsyncInteractor {

    public CommonComponent getCommonComponent() {
        return ServiceLocator.getInstance().getCommonComponent();
    }

    /**
     * The callable runs inside the deferred lambda, and anything it throws, Errors included, comes
     * back through n.error. A 30-second timeout is applied to the result.
     */
    public <T> n<T> callWithTimeout(final ResultFunc<T> callable) {
        return n
                .defer(() -> {
                    try {
                        return n.just(callable.call());
                    } catch (Throwable e) {
                        return n.error(e);
                    }
                })
                .timeout(30L, TimeUnit.SECONDS);
    }

    /**
     * The action's work is the only effect. Success gives n.empty(), so this n<Void> never carries
     * a value.
     */
    public n<Void> runAsync(final Action action) {
        return n
                .defer(() -> {
                    try {
                        action.call();
                        return n.empty();
                    } catch (Throwable e) {
                        return n.error(e);
                    }
                });
    }
}
