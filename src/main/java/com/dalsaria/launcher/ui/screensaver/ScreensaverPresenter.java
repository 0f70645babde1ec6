package com.dalsaria.launcher.ui.screensaver;

import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.ScreensaverRepository;
import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;

import javax.inject.Inject;

/**
 * The screensaver settings the service goes by: whether the screensaver is on, and how long the
 * screen in front must be left alone before it starts (what ScreensaverSetActivity stores).
 */
public class ScreensaverPresenter extends BasePresenter {

    @Inject
    DeviceInfoProvider settingInteractor;
    @Inject
    WallpaperTitleRepository dataInteractor;
    @Inject
    ScreensaverRepository cacheInteractor;
    @Inject
    SettingsRepository prefsInteractor;

    public ScreensaverPresenter() {
        getAppComponent().inject(this);
    }

    public boolean isScreensaverEnabled() {
        return prefsInteractor.isScreensaverOn();
    }

    /**
     * The idle time in milliseconds; 5 minutes when none was stored.
     */
    public long getScreensaverDelay() {
        String time = prefsInteractor.getScreensaverOpenTime();
        return TextUtils.isEmpty(time) ? 5 * 60 * 1000L : Long.valueOf(time);
    }
}
