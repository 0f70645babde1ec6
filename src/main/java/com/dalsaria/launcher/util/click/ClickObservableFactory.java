/*
 * Static factory for click streams; each call builds a new WallpaperClickObservable bound to the
 * given presenter, which only starts listening once something subscribes to it.
 */
package com.dalsaria.launcher.util.click;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.dalsaria.launcher.ui.wallpaper.main.presenter.WallpaperPresenter;

public class ClickObservableFactory {

    @CheckResult
    @NonNull
    public static ClickObservable<Integer> create(@NonNull WallpaperPresenter presenter) {
        return new WallpaperClickObservable(presenter);
    }

}
