/*
 * Starts AutoClearAppService through a single shared observable. Callers register observers with
 * addAutoClearObserver. notifyChange then marks the singleton changed and pushes true to every
 * registered observer, and each observer starts the service with the context it captured.
 */
package com.dalsaria.launcher.receiver;

import android.content.Context;

import com.dalsaria.launcher.service.AutoClearAppService;

import java.util.Observable;
import java.util.Observer;

public class AutoClearNotifier extends Observable {

    public static AutoClearNotifier getInstance() {
        return SingletonHolder.instance;
    }

    private AutoClearNotifier() {
        super();
    }

    /**
     * Made public; notifyObservers does nothing unless the changed flag has been set first.
     */
    @Override
    public void setChanged() {
        super.setChanged();
    }

    public static void notifyChange() {
        getInstance().setChanged();
        getInstance().notifyObservers(Boolean.valueOf(true));
    }

    /**
     * Each call adds a new anonymous observer, so after two calls a single notifyChange starts the
     * service twice.
     */
    public static void addAutoClearObserver(Context context) {
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof Boolean) {
                    if ((Boolean) arg) {
                        AutoClearAppService.start(context);
                    }
                }
            }
        };
        getInstance().addObserver(observer);
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialization makes sure only one instance is built.
     */
    private static class SingletonHolder {
        private static final AutoClearNotifier instance = new AutoClearNotifier();
    }
}
