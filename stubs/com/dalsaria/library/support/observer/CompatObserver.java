/** Replacement for the maker's rx support library (not served): an Observer with overridable callbacks. */
package com.dalsaria.library.support.observer;

import com.dalsaria.library.support.observer.error.ApiError;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Forwards each Observer call to its *Compat method; errors arrive wrapped in an {@link ApiError}.
 */
public abstract class CompatObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    @Override
    public void onNext(T t) {
        onNextCompat(t);
    }

    @Override
    public void onError(Throwable e) {
        onErrorCompat(e instanceof ApiError ? (ApiError) e : new ApiError(e));
    }

    @Override
    public void onComplete() {
        onCompleteCompat();
    }

    public void onSubscribeCompat(Disposable d) {
    }

    public void onNextCompat(T t) {
    }

    public void onErrorCompat(ApiError error) {
    }

    public void onCompleteCompat() {
    }
}
