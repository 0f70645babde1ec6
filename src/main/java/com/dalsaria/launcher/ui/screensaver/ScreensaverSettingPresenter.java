/*
 * Backs the screensaver settings screen by reading and writing the screensaver switch, the
 * online-picture switch and the open delay through the settings repository. Delays are stored in
 * milliseconds and shown through a fixed table of six labels. Reading a delay that is not in the
 * table resets the stored settings to enabled with five minutes.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.ui.base.mvp.BasePresenter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ScreensaverSettingPresenter extends BasePresenter implements ScreensaverContract.Presenter {

    /**
     * Static and shared by every instance; each constructor re-puts the same six keys (60000,
     * 300000, 600000, 900000, 1200000 and 1800000 ms), so repeated construction leaves the map
     * unchanged.
     */
    private static Map<Long, String> delayTexts = new HashMap<>();
    @Inject
    KeyValueStore configInteractor;
    @Inject
    DeviceInfoProvider settingInteractor;
    private WeakReference<ScreensaverContract.Viewer> viewer;

    @Inject
    SettingsRepository prefsInteractor;

    public ScreensaverSettingPresenter(com.dalsaria.mvparchitecture.viewer.MvpView view) {
        getAppComponent().inject(this);
        viewer = new WeakReference<>((ScreensaverContract.Viewer) view);
        bind(view);
        delayTexts.put(1 * 60 * 1000L, "1分钟");
        delayTexts.put(5 * 60 * 1000L, "5分钟");
        delayTexts.put(10 * 60 * 1000L, "10分钟");
        delayTexts.put(15 * 60 * 1000L, "15分钟");
        delayTexts.put(20 * 60 * 1000L, "20分钟");
        delayTexts.put(30 * 60 * 1000L, "30分钟");
    }

    @Override
    public String formatDelay(long delayMills) {
        String delay = null;
        try {
            delay = delayTexts.get(delayMills);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Example: 120000 ms has no label, so the screensaver is switched on, the stored delay
        // becomes 300000 and the five-minute label is returned; formatDelay therefore writes
        // settings as well as reading them.
        if ((delay == null) || TextUtils.equals(delay, "null") || TextUtils.isEmpty(delay)) {
            setScreensaverEnabled(true);
            setScreensaverDelay(5 * 60 * 1000L);
            delay = delayTexts.get(5 * 60 * 1000L);
        }
        return delay;
    }

    @Override
    public boolean isScreensaverEnabled() {
        return prefsInteractor.isScreensaverOn();
    }


    @Override
    public boolean isRemoteSourceEnabled() {
        return prefsInteractor.isScreensaverOnlinePictureOn();
    }

    @Override
    public void setRemoteSourceEnabled(@NonNull Boolean enabled) {
        prefsInteractor.setScreensaverOnlinePictureOn(enabled);
    }

    @Override
    public void setScreensaverEnabled(boolean enabled) {
        prefsInteractor.setScreensaverOn(enabled);
    }

    @Override
    public String getScreensaverDelayText() {
        String time = prefsInteractor.getScreensaverOpenTime();
        if (!TextUtils.isEmpty(time)) {
            // The stored delay is a decimal string; an empty value falls back to 300000 ms, and a
            // non-numeric one makes Long.valueOf throw NumberFormatException.
            return formatDelay(Long.valueOf(time));
        }
        return formatDelay(5 * 60 * 1000);
    }

    @Override
    public void setScreensaverDelay(Long delay) {
        prefsInteractor.setScreensaverOpenTime(delay);
    }
}
