/*
 * Turns wallpaper list item clicks into a stream of item positions. On subscribe, a ClickListener
 * is handed to the observer as its Disposable and then registered on the presenter. The base class
 * then emits -1 before any real position, and disposing unregisters the listener from the
 * presenter.
 */
package com.dalsaria.launcher.util.click;

import android.view.View;

import com.dalsaria.launcher.ui.base.list.BaseListAdapter;
import com.dalsaria.launcher.ui.wallpaper.main.presenter.WallpaperPresenter;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public class WallpaperClickObservable extends ClickObservable<Integer> {
    private WallpaperPresenter presenter;

    public WallpaperClickObservable(WallpaperPresenter wallpaperPresenter) {
        presenter = wallpaperPresenter;
    }

    @Override
    protected void subscribeListener(Observer<? super Integer> observer) {
        ClickListener listener = new ClickListener(presenter, observer);
        // Rx requires onSubscribe before any onNext, so the Disposable reaches the observer before
        // the listener is registered and can fire.
        observer.onSubscribe(listener);
        presenter.setOnItemClickListener(listener);
    }

    /**
     * Initial value emitted on every subscription, so subscribers get -1 before any item position
     * arrives.
     */
    protected Integer defaultValue() {
        return -1;
    }

    @Override
    protected Integer emitValue() {
        return defaultValue();
    }

    static final class ClickListener extends MainThreadDisposable implements BaseListAdapter.OnItemClickListener {
        private final WallpaperPresenter presenter;
        private final Observer<? super Integer> observer;

        ClickListener(WallpaperPresenter presenter, Observer<? super Integer> observer) {
            this.presenter = presenter;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs onDispose on the main thread; clearing the presenter's
            // listener stops further clicks reaching this observer.
            presenter.setOnItemClickListener(null);
        }

        @Override
        public void onItemClick(View view, int position) {
            // Drops clicks that arrive after dispose was requested but before the listener has
            // been cleared.
            if (!isDisposed()) {
                observer.onNext(position);
            }
        }

    }
}
