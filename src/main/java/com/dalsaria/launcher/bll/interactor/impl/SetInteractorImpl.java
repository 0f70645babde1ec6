package com.dalsaria.launcher.bll.interactor.impl;

import android.os.Build;
import android.support.annotation.CheckResult;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.bll.locator.ServiceLocator;
import com.dalsaria.launcher.bll.interactor.base.AsyncInteractor;
import com.dalsaria.launcher.bll.interactor.config.SystemSettings;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsRepository;
import com.dalsaria.launcher.bll.rxevents.HourFormatEvent;
import com.dalsaria.launcher.dal.http.HttpApiProvider;
import com.dalsaria.launcher.dal.http.pojo.TransmissionUserInfo;
import com.dalsaria.launcher.dal.remote.http.client.BytesConverter;
import com.dalsaria.launcher.dal.remote.http.client.ConvertRequest;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.utils.PrefsHelper;
import com.dalsaria.library.utils.SdCardUtils;
import com.dalsaria.library.utils.UDiskUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 全局配置 实现类
 */
public class SetInteractorImpl extends AsyncInteractor implements SettingsRepository {

    @Inject
    KeyValueStore storage;

    @Inject
    DeviceInfoProvider preferenceInteractor;

    @Inject
    PrefsHelper preferences;

    @Inject
    HttpApiProvider httpApiProvider;

    @Inject
    Gson gson;

    public SetInteractorImpl() {
        getCommonComponent().inject(this);
    }


    @Override
    public Observable<String> uploadContent(String id, String type) {
        // id and type are appended to the query string without encoding, so callers must pass
        // values that are already valid in a URL.
        String url = "http://web.launcher.example/wx_getimg.php?code=" + id + "&jiebang=" + type;
        return httpApiProvider.createClient(url).get().converter(new BytesConverter<String>() {
            @Override
            public String convert(ConvertRequest request, byte[] body, Type type) {
                // new String(body) uses the platform default charset, unlike getUserAvatar, which
                // decodes as UTF-8.
                Log.i("launcher", "SetInteractorImpl---requestUnBinder---string---"+new String(body));
                return new String(body);
            }
        }).observable(String.class);
    }

    /**
     * 获取微信验证码
     */
    @Override
    public Observable<String> getUserAvatar() {
        // The current time in milliseconds makes every request URL unique, so a cached response is
        // not reused.
        return httpApiProvider.createClient("http://api.launcher.example/requestcode.php?tiem=" + System.currentTimeMillis()).get().converter(new BytesConverter<String>() {
            @Override
            public String convert(ConvertRequest request, byte[] body, Type type) {
                try {
                    return new String(body, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported on Java, so this branch is not expected to run; if
                    // it did, the empty string would still be stored below.
                    return "";
                }
            }
        }).observable(String.class).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // doOnNext runs before the value is passed downstream, so the code is already
                // saved when subscribers receive it.
                storage.putString("WX_VERIFICATION_CODE_INFO", s);
            }
        });
    }

    @Override
    public Observable<List<TransmissionUserInfo>> fetchTransmissionUsers(String code) {
        return httpApiProvider.createClient("http://api.launcher.example/wx_getimg.php?verifycode=" + code + "&time=" + System.currentTimeMillis()).get().converter(new BytesConverter<String>() {
            @Override
            public String convert(ConvertRequest request, byte[] body, Type type) {
                return new String(body);
            }
        }).observable(String.class).map(new Function<String, List<TransmissionUserInfo>>() {
            @Override
            public List<TransmissionUserInfo> apply(String json) throws Exception {
                JsonParser parser = new JsonParser();
                // A body that is not a JSON object throws here, and the error reaches the
                // subscriber through map.
                JsonObject object = parser.parse(json).getAsJsonObject();
                // If "data" is absent, array is null and the loop below throws, which ends the
                // stream with an error.
                JsonArray array = object.getAsJsonArray("data");
                List<TransmissionUserInfo> infos = new ArrayList<>();
                for (JsonElement element : array) {
                    // Elements are converted one at a time, so the list keeps the order of the
                    // JSON array.
                    TransmissionUserInfo info = gson.fromJson(element, new TypeToken<TransmissionUserInfo>() {
                    }.getType());
                    infos.add(info);
                }
                return infos;
            }
        });
    }

    /**
     * 通过检测存储设备的信息判断当前是否接入了外接存储设备
     */
    @Override
    public boolean isFirstRun() {
        // With no storage paths at all, the result is false before the local card or U-disk paths
        // are checked.
        HashSet<String> hashSet = SdCardUtils.getAllSDPath();
        Log.d("UsbDisk", "当前获取到的移动外挂有" + hashSet.size());
        if (hashSet.size() == 0) {
            return false;
        }
        for(String string : hashSet) {
            Log.d("UsbDisk", "当前获取到的 getAllSDPath---" + string);
        }

        String localSdcardPath = SdCardUtils.getLocalSDCardPath();
        Log.d("UsbDisk", "当前获取到的getLocalSDCardPath" + localSdcardPath);
        // The built-in card is removed so that only external paths are left in the set.
        hashSet.remove(localSdcardPath);

        List<String> pathOfTheUDisk = UDiskUtils.getTheFinalPathOfTheUDisk(ServiceLocator.getInstance().getApplication());
        for(String string : pathOfTheUDisk) {
            Log.d("UsbDisk", "当前获取到的getTheFinalPathOfTheUDisk" + string);
        }

        // From Android O onward, any remaining external path is enough; earlier versions also need
        // at least one U-disk path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return hashSet.size() > 0;
        } else {
            return hashSet.size() > 0 && pathOfTheUDisk.size() > 0;
        }
    }

    /**
     * 获取应用锁的 key
     */
    @Override
    public String getUserToken() {
        return preferenceInteractor.getSystemProperty("application_lock_key");
    }


    /**
     * 获取当前小时制在可选列表中的下标
     */
    @Override
    public int getLaunchCount() {
        // A missing or empty value counts as "24".
        String hourFormat = preferenceInteractor.getSystemProperty("PREFS_HOUR_FORMAT");
        if (TextUtils.isEmpty(hourFormat))
            hourFormat = "24";
        for (int i = 0; i < SystemSettings.HourFormat.hourValues.length; i++) {
            if (TextUtils.equals(SystemSettings.HourFormat.hourValues[i], hourFormat)) {
                return i;
            }
        }
        // An unmatched value also gives index 0, so it cannot be told apart from the first entry.
        return 0;

    }


    @Override
    public void saveNickname(String nickname) {
        // hourLabels and hourValues are parallel arrays: the label found at index i stores the
        // value at the same index. An unknown label stores nothing and posts no event.
        for (int i = 0; i < SystemSettings.HourFormat.hourLabels.length; i++) {
            if (TextUtils.equals(nickname, SystemSettings.HourFormat.hourLabels[i])) {
                storage.putString("PREFS_HOUR_FORMAT", SystemSettings.HourFormat.hourValues[i]);
                // The event is posted only after the new value has been written.
                EventBus.getInstance().post(new HourFormatEvent());
                return;
            }
        }
    }

    @Override
    public boolean isUpgradeNeeded() {
        // This is also true when the stored value matches no entry, because getLaunchCount falls
        // back to 0.
        return getLaunchCount() == 0;
    }

    /**
     * 获取屏保开启时间
     */
    @Override
    public String getUserName() {
        // Returns the text written by setTimestamp, or whatever the store gives when nothing was
        // saved.
        return preferenceInteractor.getSystemProperty("SCREENSAVER_IS_OPEN_TIME");
    }

    /**
     * 保存应用锁的 key
     *
     * @param id the key
     */
    @Override
    public void saveUserId(String id) {
        try {
            storage.putString("application_lock_key", id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 自动清理是否开启
     */
    @Override
    public Boolean isLoginFlag() {
        // AUTO_CLEAN_TOGGLE is written by setWifiOnly.
        return getBooleanPref("AUTO_CLEAN_TOGGLE", false);
    }

    /**
     * 保存屏保开启时间
     *
     * @param time the time
     */
    @Override
    public Boolean setTimestamp(Long time) {
        try {
            // time is a Long, so String.valueOf(Object) is used and a null time is stored as the
            // text "null".
            storage.putString("SCREENSAVER_IS_OPEN_TIME", String.valueOf(time));
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    /**
     * 设置屏保是否使用在线图片
     *
     * @param flag the flag value
     */
    @Override
    public Boolean setFlagValue(Boolean flag) {
        // The same key is read by isSyncFlag, which defaults to true.
        return putBooleanPref("SCREENSAVER_ONLINE_PICTURE_TOGGLE", flag);

    }

    /**
     * 记录被删除的推荐应用
     */
    @Override
    public void removeGivenApp(String token) {
        // History is a ";"-separated list, e.g. "a.bc;x.y;".
        String history = preferenceInteractor.getSystemProperty("DELECT_RECOMMEND_APP_INFO");
        if (TextUtils.isEmpty(history)) history = "";
        // The check is a case-insensitive match on whole entries, so with history "a.bc;" the token
        // "a.b" is still added. A null token throws here.
        if (!(";" + history.toLowerCase()).contains(";" + token.toLowerCase() + ";")) history = history + token + ";";
        storage.putString("DELECT_RECOMMEND_APP_INFO",history);
    }

    /**
     * 清空被删除的推荐应用记录
     */
    @Override
    public void resetSettings() {
        storage.delete("DELECT_RECOMMEND_APP_INFO");
    }

    /**
     * 获取APK的安装模式
     */
    @Override
    public @IInstallMode
    int getVersionCode() {
       // Read from PrefsHelper, not from storage; the value is 0 when it was never set.
       return preferences.getInt("apkInstallationMode", 0);
    }

    /**
     * 设置是否自动更换壁纸
     *
     * @param enabled the enabled
     */
    @Override
    public boolean isEnabledFlag(boolean enabled) {
        // Returns whether the write succeeded, not the flag value.
        return putBooleanPref("AUTO_REPLACE_WALLPAPER_TOGGLE", enabled);
    }

    /**
     * 是否自动更换壁纸
     */
    @Override
    public boolean hasUserInfo() {
        return getBooleanPref("AUTO_REPLACE_WALLPAPER_TOGGLE", false);
    }

    @Override
    public Boolean isWifiToggleFlag() {
        return getBooleanPref("WIFI_TOGGLE", false);
    }

    @Override
    public Boolean setSoundEnabled(boolean isEnabled) {
        return putBooleanPref("WIFI_TOGGLE", isEnabled);
    }

    @Override
    public Boolean isNotifyFlag() {
        return getBooleanPref("HOME_PERMANENT_CHOICE", false);
    }

    @Override
    public Boolean setVibrate(boolean isVibrate) {
        return putBooleanPref("HOME_PERMANENT_CHOICE", isVibrate);
    }

    @Override
    public Boolean isSoundFlag() {
        return getBooleanPref("DESKTOP_REMINDING_IS_OPEN", true);
    }


    @Override
    public Boolean setTopApps(boolean isTopApps) {
        return putBooleanPref("DESKTOP_REMINDING_IS_OPEN", isTopApps);
    }

    @Override
    public Boolean isVibrateFlag() {
        return getBooleanPref("AUTO_START_TOGGLE", true);
    }


    @Override
    public Boolean setHideIcon(boolean ishide) {
        // This key goes to PrefsHelper and is committed before the storage write; the return value
        // reflects only the second write.
        preferences.putBoolean("ziqidong_cc", ishide).commit();
        return putBooleanPref("AUTO_START_TOGGLE", ishide);
    }

    @Override
    public Boolean isTopAppsFlag() {
        return getBooleanPref("SEARCH_VIDEO_TOGGLE", true);
    }


    @Override
    public Boolean setDarkMode(boolean isDarkMode) {
        return putBooleanPref("SEARCH_VIDEO_TOGGLE", isDarkMode);
    }

    @Override
    public Boolean isHideIconFlag() {
        return getBooleanPref("PASSWORD_LOCK_TOGGLE", false);
    }


    @Override
    public Boolean setAutoUpdate(boolean isAutoUpdate) {
        return putBooleanPref("PASSWORD_LOCK_TOGGLE", isAutoUpdate);
    }


    @Override
    public Boolean isDarkModeFlag() {
        return getBooleanPref("UPDATE_COUNT_TOGGLE", true);
    }


    @Override
    public Boolean setNightMode(boolean isNightMode) {
        return putBooleanPref("UPDATE_COUNT_TOGGLE", isNightMode);
    }

    @Override
    public Boolean isAutoUpdateFlag() {
        return getBooleanPref("SYSTEM_DESKTOP_TOGGLE", false);
    }

    @Override
    public Boolean setAutoStart(boolean isAutoStart) {
        return putBooleanPref("SYSTEM_DESKTOP_TOGGLE", isAutoStart);
    }


    @Override
    public Boolean isNightModeFlag() {
        return getBooleanPref("APP_STORE_TOGGLE", true);
    }

    @Override
    public Boolean setShowTip(boolean isShowTip) {
        return putBooleanPref("APP_STORE_TOGGLE", isShowTip);
    }


    @Override
    public Boolean isCacheFlag() {
        return getBooleanPref("SCREENSAVER_IS_OPEN", true);
    }


    @Override
    public Boolean setEnableNotification(boolean isEnableNotification) {
        return putBooleanPref("SCREENSAVER_IS_OPEN", isEnableNotification);
    }

    @Override
    public Boolean isSyncFlag() {
        return getBooleanPref("SCREENSAVER_ONLINE_PICTURE_TOGGLE", true);
    }


    @Override
    public Boolean setWifiOnly(boolean isWifi) {
        return putBooleanPref("AUTO_CLEAN_TOGGLE", isWifi);

    }

    /**
     * 读取指定配置的布尔值，未保存过时返回默认值
     *
     * @param key          要获取的配置名称
     * @param defaultValue 默认的boolean值
     */
    private boolean getBooleanPref(String key, Boolean defaultValue) {

        String value = preferenceInteractor.getSystemProperty(key);

        // Only the exact text "true" means true. Other non-empty text such as "TRUE" or "1" means
        // false, and null or empty means defaultValue.
        return TextUtils.isEmpty(value) ? defaultValue : TextUtils.equals(value, "true");
    }

    /**
     * 将指定属性值写入
     *
     * @param key 属性名称
     * @param on  属性值
     * @return 是否保存成功
     */
    @CheckResult(suggest = "是否保存成功")
    private boolean putBooleanPref(String key, boolean on) {
        try {
            // Any exception from storage is printed and turned into a false result.
            storage.putString(key, String.valueOf(on));
            return true;

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }

    }

    /**
     * Marker annotation with no members, used only on getVersionCode.
     */
    public @interface IInstallMode {
    }
}
