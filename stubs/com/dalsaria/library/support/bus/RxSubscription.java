/** Replacement for the maker's event-bus library (not served): one registration on the bus. */
package com.dalsaria.library.support.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * The events of one type, as a Flowable. Subscribers made from this subscription's inner classes
 * are cancelled when the subscription is unregistered from the {@link EventBus}.
 */
public class RxSubscription<E> {
    private final Flowable<E> processor;
    private final List<DisposableSubscriber<?>> subscribers = new CopyOnWriteArrayList<>();
    private volatile boolean cancelled;

    RxSubscription(Flowable<E> processor) {
        this.processor = processor;
    }

    public Flowable<E> getProcessor() {
        return processor;
    }

    void cancel() {
        cancelled = true;
        for (DisposableSubscriber<?> subscriber : subscribers) {
            subscriber.dispose();
        }
        subscribers.clear();
    }

    private abstract class TrackedSubscriber<T> extends DisposableSubscriber<T> {
        @Override
        protected void onStart() {
            subscribers.add(this);
            if (cancelled) {
                dispose();
            } else {
                super.onStart();
            }
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Delivers each event untyped to {@link #onNextCompat(Object)}.
     */
    public abstract class CompatSubscriber<T> extends TrackedSubscriber<T> {
        @Override
        public void onNext(T t) {
            onNextCompat(t);
        }

        public abstract void onNextCompat(Object o);
    }

    /**
     * Delivers each event typed to {@link #onNextCompat(Object)}.
     */
    public abstract class RxSubscriber<T> extends TrackedSubscriber<T> {
        @Override
        public void onNext(T t) {
            onNextCompat(t);
        }

        public abstract void onNextCompat(T event);
    }
}
