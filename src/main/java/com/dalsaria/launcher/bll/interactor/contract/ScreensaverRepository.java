package com.dalsaria.launcher.bll.interactor.contract;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;
import com.dalsaria.xfunc.func.Callback;

import io.reactivex.n;

import java.io.File;
import java.util.List;

public interface ScreensaverRepository {
    List<Screensaver> getScreensavers();

    File getScreensaverDir();

    File getWallpaperDir();

    void saveWallpaper(WallpaperBean wallpaper, @NonNull Callback<Boolean> successCallback);

    /**
     * The outcome comes back through Callback<Boolean>, not a return value.
     */
    void saveScreensavers(final List<Screensaver> wallpapers, Callback<Boolean> successCallback);

    n<List<WxTransmissionInfo>> observeTransmissions(String searchKey);

    /**
     * Deletes by openid string, not by object.
     */
    void deleteTransmission(String openid);

    n<List<WxTransmissionInfo>> observeTransmissionList();

    void deleteScreensavers(List<Screensaver> wallpapers, Callback<Boolean> successCallback);

    n<String> observeTip();

    void saveTransmissions(List<WxTransmissionInfo> list);
}
