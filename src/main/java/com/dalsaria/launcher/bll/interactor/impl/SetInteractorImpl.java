/*
 * Implements the launcher's global settings over three backends. Strings are written to the
 * injected KeyValueStore and read back under the same key names through
 * DeviceInfoProvider.getSetting. PrefsHelper holds one int and one extra boolean. HttpApiProvider
 * makes the network requests. Boolean settings are stored as the text "true" or "false" by
 * putBooleanPref and read by getBooleanPref, which falls back to a default for each key when
 * nothing is stored. The hour format, app lock key, screensaver time and removed-recommend list
 * use the string store directly. The network methods return Observables that turn response bytes
 * into strings; one result is also cached and another is parsed into a list.
 */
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
    DeviceInfoProvider deviceInfoProvider;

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
    public Observable<String> requestUnbind(String code, String type) {
        // code and type are appended to the query string without encoding, so callers must pass
        // values that are already valid in a URL.
        String url = "http://web.launcher.example/wx_getimg.php?code=" + code + "&jiebang=" + type;
        // Emits the whole response body as one string, with no parsing.
        return httpApiProvider.createClient(url).get().converter(new BytesConverter<String>() {
            @Override
            public String convert(ConvertRequest request, byte[] body, Type type) {
                // new String(body) uses the platform default charset, unlike
                // fetchWxVerificationCode, which decodes as UTF-8.
                Log.i("launcher", "SetInteractorImpl---requestUnBinder---string---"+new String(body));
                return new String(body);
            }
        }).observable(String.class);
    }

    /**
     * 获取微信验证码
     */
    @Override
    public Observable<String> fetchWxVerificationCode() {
        // The current time in milliseconds is appended to the query, so each request URL differs.
        // The decoded body, or an empty string if UTF-8 decoding were unsupported, is saved under
        // WX_VERIFICATION_CODE_INFO in doOnNext, which runs before subscribers receive it.
        return httpApiProvider.createClient("http://api.launcher.example/requestcode.php?tiem=" + System.currentTimeMillis()).get().converter(new BytesConverter<String>() {
            @Override
            public String convert(ConvertRequest request, byte[] body, Type type) {
                try {
                    return new String(body, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    return "";
                }
            }
        }).observable(String.class).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                storage.putString("WX_VERIFICATION_CODE_INFO", s);
            }
        });
    }

    @Override
    public Observable<List<TransmissionUserInfo>> fetchTransmissionUsers(String verifyCode) {
        // verifyCode is put into the query string as given, followed by the current time.
        return httpApiProvider.createClient("http://api.launcher.example/wx_getimg.php?verifycode=" + verifyCode + "&time=" + System.currentTimeMillis()).get().converter(new BytesConverter<String>() {
            @Override
            public String convert(ConvertRequest request, byte[] body, Type type) {
                return new String(body);
            }
        }).observable(String.class).map(new Function<String, List<TransmissionUserInfo>>() {
            @Override
            public List<TransmissionUserInfo> apply(String json) throws Exception {
                JsonParser parser = new JsonParser();
                // Expects a JSON object whose data member is an array. Any other shape throws
                // inside map, and the Observable then ends with an error instead of emitting a
                // list.
                JsonObject object = parser.parse(json).getAsJsonObject();
                JsonArray array = object.getAsJsonArray("data");
                List<TransmissionUserInfo> infos = new ArrayList<>();
                for (JsonElement element : array) {
                    // Each array element becomes one TransmissionUserInfo, in order, so an empty
                    // data array gives an empty list.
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
    public boolean hasUsbDisk() {
        // Starts from every storage path SdCardUtils reports. If there are none, no external disk
        // can be present.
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
        // Removing the built-in card path leaves only other mounts, so one remaining external path
        // is enough for a nonzero size below.
        hashSet.remove(localSdcardPath);

        // On Android O and later these paths are only logged. Before O, at least one of them must
        // also be found.
        List<String> pathOfTheUDisk = UDiskUtils.getTheFinalPathOfTheUDisk(ServiceLocator.getInstance().getApplication());
        for(String string : pathOfTheUDisk) {
            Log.d("UsbDisk", "当前获取到的getTheFinalPathOfTheUDisk" + string);
        }

        // For example, two reported paths, one of them the built-in card, leave one entry. The
        // result is true on O and later, but before O it is true only if pathOfTheUDisk is also
        // non-empty.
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
    public String getAppLockKey() {
        // Reads the value that saveAppLockKey writes under the same key.
        return deviceInfoProvider.getSetting("application_lock_key");
    }


    /**
     * 获取当前小时制在可选列表中的下标
     */
    @Override
    public int getHourFormatIndex() {
        // A missing or empty value counts as "24". The result is the index of that value in
        // hourValues, or 0 if it is not listed.
        String hourFormat = deviceInfoProvider.getSetting("PREFS_HOUR_FORMAT");
        if (TextUtils.isEmpty(hourFormat))
            hourFormat = "24";
        for (int i = 0; i < SystemSettings.HourFormat.hourValues.length; i++) {
            if (TextUtils.equals(SystemSettings.HourFormat.hourValues[i], hourFormat)) {
                return i;
            }
        }
        return 0;

    }


    @Override
    public void saveHourFormat(String label) {
        // hourLabels and hourValues are parallel arrays: the index of the matching label picks the
        // value to store. The event is posted only after the store write, so listeners read the
        // new value. An unknown label stores nothing and posts nothing.
        for (int i = 0; i < SystemSettings.HourFormat.hourLabels.length; i++) {
            if (TextUtils.equals(label, SystemSettings.HourFormat.hourLabels[i])) {
                storage.putString("PREFS_HOUR_FORMAT", SystemSettings.HourFormat.hourValues[i]);
                EventBus.getInstance().post(new HourFormatEvent());
                return;
            }
        }
    }

    @Override
    public boolean is12HourFormat() {
        // This is also true when the stored value matches no entry, because getHourFormatIndex
        // falls back to 0.
        return getHourFormatIndex() == 0;
    }

    /**
     * 获取屏保开启时间
     */
    @Override
    public String getScreensaverOpenTime() {
        // Returns the text written by setScreensaverOpenTime, or whatever the store gives when
        // nothing was saved.
        return deviceInfoProvider.getSetting("SCREENSAVER_IS_OPEN_TIME");
    }

    /**
     * 保存应用锁的 key
     *
     * @param key the key
     */
    @Override
    public void saveAppLockKey(String key) {
        try {
            // Failures are printed and swallowed, so a caller gets no signal whether the key was
            // saved.
            storage.putString("application_lock_key", key);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 自动清理是否开启
     */
    @Override
    public Boolean isAutoCleanOn() {
        // AUTO_CLEAN_TOGGLE is written by setAutoCleanOn.
        return getBooleanPref("AUTO_CLEAN_TOGGLE", false);
    }

    /**
     * 保存屏保开启时间
     *
     * @param time the time
     */
    @Override
    public Boolean setScreensaverOpenTime(Long time) {
        try {
            // A null time is stored as the text "null", because String.valueOf(Object) turns null
            // into that string.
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
    public Boolean setScreensaverOnlinePictureOn(Boolean flag) {
        // The same key is read by isScreensaverOnlinePictureOn, which defaults to true.
        return putBooleanPref("SCREENSAVER_ONLINE_PICTURE_TOGGLE", flag);

    }

    /**
     * 记录被删除的推荐应用
     */
    @Override
    public void removeGivenApp(String packageName) {
        // History is a run of package names, each followed by ';', for example "a.b;c.d;". A null
        // or empty stored value starts a new list.
        String history = deviceInfoProvider.getSetting("DELECT_RECOMMEND_APP_INFO");
        if (TextUtils.isEmpty(history)) history = "";
        // The check is a case-insensitive match on whole entries, so with history "a.bc;" the name
        // "a.b" is still added. A null package name throws here.
        if (!(";" + history.toLowerCase()).contains(";" + packageName.toLowerCase() + ";")) history = history + packageName + ";";
        // The value is written back even when the name was already present, so the store sees a
        // write on every call.
        storage.putString("DELECT_RECOMMEND_APP_INFO",history);
    }

    /**
     * 清空被删除的推荐应用记录
     */
    @Override
    public void clearRemovedRecommendApps() {
        // After the delete, a read returns whatever the store gives for a missing key, and
        // removeGivenApp treats null or empty as an empty history.
        storage.delete("DELECT_RECOMMEND_APP_INFO");
    }

    /**
     * 获取APK的安装模式
     */
    @Override
    public @IInstallMode
    int getApkInstallationMode() {
       // Read from PrefsHelper rather than from the string store, and 0 when nothing was saved.
       return preferences.getInt("apkInstallationMode", 0);
    }

    /**
     * 设置是否自动更换壁纸
     *
     * @param enabled the enabled
     */
    @Override
    public boolean setAutoReplaceWallpaperOn(boolean enabled) {
        return putBooleanPref("AUTO_REPLACE_WALLPAPER_TOGGLE", enabled);
    }

    /**
     * 是否自动更换壁纸
     */
    @Override
    public boolean isAutoReplaceWallpaperOn() {
        return getBooleanPref("AUTO_REPLACE_WALLPAPER_TOGGLE", false);
    }

    @Override
    public Boolean isWifiOn() {
        return getBooleanPref("WIFI_TOGGLE", false);
    }

    @Override
    public Boolean setWifiOn(boolean on) {
        return putBooleanPref("WIFI_TOGGLE", on);
    }

    @Override
    public Boolean isHomePermanentChoice() {
        return getBooleanPref("HOME_PERMANENT_CHOICE", false);
    }

    @Override
    public Boolean setHomePermanentChoice(boolean on) {
        return putBooleanPref("HOME_PERMANENT_CHOICE", on);
    }

    @Override
    public Boolean isDesktopRemindingOn() {
        // Defaults differ by key: this toggle, like several others here, reads as true until a
        // value is stored.
        return getBooleanPref("DESKTOP_REMINDING_IS_OPEN", true);
    }


    @Override
    public Boolean setDesktopRemindingOn(boolean on) {
        return putBooleanPref("DESKTOP_REMINDING_IS_OPEN", on);
    }

    @Override
    public Boolean isAutoStartOn() {
        return getBooleanPref("AUTO_START_TOGGLE", true);
    }


    @Override
    public Boolean setAutoStartOn(boolean on) {
        // Also writes the ziqidong_cc boolean to PrefsHelper and commits it before the string
        // store write. The return value reflects only the string store write.
        preferences.putBoolean("ziqidong_cc", on).commit();
        return putBooleanPref("AUTO_START_TOGGLE", on);
    }

    @Override
    public Boolean isSearchVideoOn() {
        return getBooleanPref("SEARCH_VIDEO_TOGGLE", true);
    }


    @Override
    public Boolean setSearchVideoOn(boolean on) {
        return putBooleanPref("SEARCH_VIDEO_TOGGLE", on);
    }

    @Override
    public Boolean isPasswordLockOn() {
        return getBooleanPref("PASSWORD_LOCK_TOGGLE", false);
    }


    @Override
    public Boolean setPasswordLockOn(boolean on) {
        return putBooleanPref("PASSWORD_LOCK_TOGGLE", on);
    }


    @Override
    public Boolean isUpdateCountOn() {
        return getBooleanPref("UPDATE_COUNT_TOGGLE", true);
    }


    @Override
    public Boolean setUpdateCountOn(boolean on) {
        return putBooleanPref("UPDATE_COUNT_TOGGLE", on);
    }

    @Override
    public Boolean isSystemDesktopOn() {
        return getBooleanPref("SYSTEM_DESKTOP_TOGGLE", false);
    }

    @Override
    public Boolean setSystemDesktopOn(boolean on) {
        return putBooleanPref("SYSTEM_DESKTOP_TOGGLE", on);
    }


    @Override
    public Boolean isAppStoreOn() {
        return getBooleanPref("APP_STORE_TOGGLE", true);
    }

    @Override
    public Boolean setAppStoreOn(boolean on) {
        return putBooleanPref("APP_STORE_TOGGLE", on);
    }


    @Override
    public Boolean isScreensaverOn() {
        return getBooleanPref("SCREENSAVER_IS_OPEN", true);
    }


    @Override
    public Boolean setScreensaverOn(boolean on) {
        return putBooleanPref("SCREENSAVER_IS_OPEN", on);
    }

    @Override
    public Boolean isScreensaverOnlinePictureOn() {
        return getBooleanPref("SCREENSAVER_ONLINE_PICTURE_TOGGLE", true);
    }


    @Override
    public Boolean setAutoCleanOn(boolean on) {
        return putBooleanPref("AUTO_CLEAN_TOGGLE", on);

    }

    /**
     * 读取指定配置的布尔值，未保存过时返回默认值
     *
     * @param key          要获取的配置名称
     * @param defaultValue 默认的boolean值
     */
    private boolean getBooleanPref(String key, Boolean defaultValue) {

        // A null or empty value means nothing was stored, and only then is defaultValue used.
        String value = deviceInfoProvider.getSetting(key);

        // Any stored text other than exactly "true" reads as false, so "TRUE" or "1" give false. A
        // null defaultValue would throw when it is unboxed to the boolean return.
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
            // String.valueOf(boolean) gives exactly "true" or "false", the forms getBooleanPref
            // compares against. Any exception from the store becomes a false return.
            storage.putString(key, String.valueOf(on));
            return true;

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }

    }

    /**
     * Marker annotation with no members, used only on getApkInstallationMode.
     */
    public @interface IInstallMode {
    }
}
