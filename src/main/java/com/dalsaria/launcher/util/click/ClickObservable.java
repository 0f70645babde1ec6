/*
 * Base RxJava Observable that, on each subscription, first lets the subclass attach its listener
 * and then immediately emits one initial value from emitValue, before any real event.
 */
package com.dalsaria.launcher.util.click;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class ClickObservable<T> extends Observable<T> {
    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        subscribeListener(observer);
        // 订阅时先发射一个值
        observer.onNext(emitValue());
    }

    protected abstract void subscribeListener(Observer<? super T> observer);

    protected abstract T emitValue();

}
