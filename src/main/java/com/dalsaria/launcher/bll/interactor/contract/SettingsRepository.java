package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;

import io.reactivex.Observable;

import java.util.List;

public interface SettingsRepository {
    Observable<List<TransmissionUserInfo>> fetchTransmissionUsers(String keywords);

    Observable<String> getUserAvatar();

    String getUserName();

    void saveUserId(String openid);

    void saveNickname(String nickname);

    void removeGivenApp(String token);

    void resetSettings();

    boolean isFirstRun();

    int getLaunchCount();

    boolean hasUserInfo();

    int getVersionCode();

    boolean isUpgradeNeeded();

    Observable<String> uploadContent(String title, String content);

    /**
     * Flag getters and setters return boxed Boolean, which may be null. Unboxing a null throws
     * NullPointerException.
     */
    Boolean isLoginFlag();

    Boolean setAutoStart(boolean enabled);

    Boolean isSyncFlag();

    Boolean setShowTip(boolean enabled);

    Boolean isWifiToggleFlag();

    Boolean setEnableNotification(boolean enabled);

    Boolean isNotifyFlag();

    Boolean setWifiOnly(boolean enabled);

    Boolean isSoundFlag();

    Boolean setSoundEnabled(boolean enabled);

    Boolean isVibrateFlag();

    Boolean setVibrate(boolean enabled);

    Boolean isTopAppsFlag();

    Boolean setTopApps(boolean enabled);

    Boolean isHideIconFlag();

    Boolean setHideIcon(boolean enabled);

    Boolean isDarkModeFlag();

    Boolean setDarkMode(boolean enabled);

    Boolean isAutoUpdateFlag();

    Boolean setAutoUpdate(boolean enabled);

    Boolean isNightModeFlag();

    Boolean setNightMode(boolean enabled);

    Boolean isCacheFlag();

    /**
     * setFlagValue and setTimestamp take boxed arguments, so null can be passed.
     */
    Boolean setFlagValue(Boolean flag);

    Boolean setTimestamp(Long timestamp);

    /**
     * Unlike the flag accessors, this returns primitive boolean and never needs unboxing.
     */
    boolean isEnabledFlag(boolean enabled);

    String getUserToken();
}
