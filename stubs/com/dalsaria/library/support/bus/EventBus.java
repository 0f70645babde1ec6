/** Replacement for the maker's event-bus library (not served): one process-wide bus on RxJava. */
package com.dalsaria.library.support.bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * Every event posted reaches the subscriptions registered for its class (or a superclass).
 * Subscriptions are kept under the event class name until they are unregistered with that name.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final FlowableProcessor<Object> processor = PublishProcessor.create().toSerialized();
    private final Map<String, List<RxSubscription<?>>> subscriptions = new HashMap<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        processor.onNext(event);
    }

    public <E> RxSubscription<E> register(Class<E> eventType) {
        RxSubscription<E> subscription = new RxSubscription<>(processor.ofType(eventType));
        synchronized (subscriptions) {
            List<RxSubscription<?>> list = subscriptions.get(eventType.getName());
            if (list == null) {
                list = new ArrayList<>();
                subscriptions.put(eventType.getName(), list);
            }
            list.add(subscription);
        }
        return subscription;
    }

    /**
     * @param key the event class name the subscription was registered for
     */
    public void unregister(String key, RxSubscription<?> subscription) {
        boolean removed;
        synchronized (subscriptions) {
            List<RxSubscription<?>> list = subscriptions.get(key);
            removed = list != null && list.remove(subscription);
        }
        if (removed) {
            subscription.cancel();
        }
    }
}
