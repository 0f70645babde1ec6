/** Replacement for the maker's rx support library (not served): the app's RxJava schedulers. */
package com.dalsaria.library.support.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class AppSchedulers {
    private AppSchedulers() {
    }

    /** The Android main (UI) thread. */
    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    /** Blocking work: files, network, preferences. */
    public static Scheduler io() {
        return Schedulers.io();
    }

    /** Database reads and writes: one background thread, so they run one at a time. */
    public static Scheduler db() {
        return Schedulers.single();
    }
}
