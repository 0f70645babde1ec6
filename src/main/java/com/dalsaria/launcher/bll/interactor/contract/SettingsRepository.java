/*
 * Declares settings access: getters and setters for flags, the hour format, the screensaver time
 * and the app lock key, plus remote calls that emit through Observable for transmission users, a
 * verification code and unbinding.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;

import io.reactivex.Observable;

import java.util.List;

public interface SettingsRepository {
    Observable<List<TransmissionUserInfo>> fetchTransmissionUsers(String verifyCode);

    Observable<String> fetchWxVerificationCode();

    /**
     * The open time is read here as a String but written as a boxed Long by
     * setScreensaverOpenTime.
     */
    String getScreensaverOpenTime();

    void saveAppLockKey(String key);

    /**
     * The hour format is saved as a label string but read back as an index or as a 12-hour flag.
     */
    void saveHourFormat(String label);

    void removeGivenApp(String packageName);

    void clearRemovedRecommendApps();

    boolean hasUsbDisk();

    int getHourFormatIndex();

    boolean isAutoReplaceWallpaperOn();

    /**
     * Returns the mode as a plain int with no declared range.
     */
    int getApkInstallationMode();

    boolean is12HourFormat();

    Observable<String> requestUnbind(String code, String type);

    /**
     * Flag getters and setters return boxed Boolean, which may be null. Unboxing a null throws
     * NullPointerException.
     */
    Boolean isAutoCleanOn();

    /**
     * Each set-prefixed method returns a value rather than void, unlike the save- and remove-style
     * methods.
     */
    Boolean setSystemDesktopOn(boolean enabled);

    Boolean isScreensaverOnlinePictureOn();

    Boolean setAppStoreOn(boolean enabled);

    Boolean isWifiOn();

    Boolean setScreensaverOn(boolean enabled);

    Boolean isHomePermanentChoice();

    Boolean setAutoCleanOn(boolean enabled);

    Boolean isDesktopRemindingOn();

    Boolean setWifiOn(boolean enabled);

    Boolean isAutoStartOn();

    Boolean setHomePermanentChoice(boolean enabled);

    Boolean isSearchVideoOn();

    Boolean setDesktopRemindingOn(boolean enabled);

    Boolean isPasswordLockOn();

    Boolean setAutoStartOn(boolean enabled);

    Boolean isUpdateCountOn();

    Boolean setSearchVideoOn(boolean enabled);

    Boolean isSystemDesktopOn();

    Boolean setPasswordLockOn(boolean enabled);

    Boolean isAppStoreOn();

    Boolean setUpdateCountOn(boolean enabled);

    Boolean isScreensaverOn();

    /**
     * setScreensaverOnlinePictureOn and setScreensaverOpenTime take boxed arguments, so null can
     * be passed.
     */
    Boolean setScreensaverOnlinePictureOn(Boolean flag);

    Boolean setScreensaverOpenTime(Long time);

    /**
     * Unlike the flag accessors, this returns primitive boolean and never needs unboxing.
     */
    boolean setAutoReplaceWallpaperOn(boolean enabled);

    /**
     * Read-back counterpart of saveAppLockKey, which takes the key as a String.
     */
    String getAppLockKey();
}
