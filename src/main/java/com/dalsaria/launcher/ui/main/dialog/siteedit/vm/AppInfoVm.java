/*
 * Wraps an AppInfo model with what a site-edit tile needs: an optional map from package name to
 * ThirdpartAppBean, a page type, and two package-name strings. The page holder reads the type and
 * the map when binding; if the map is null, its tiles get no app bean.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.vm.BaseVm;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;

import java.util.LinkedHashMap;

public class AppInfoVm extends BaseVm<AppInfo> {

    LinkedHashMap<String, ThirdpartAppBean> appMap;

    String packageNameList;

    /**
     * Stays 0 until setType is called; ISelectionType declares no values, so it does not restrict
     * what is stored.
     */
    @ISelectionType
    int type;

    String packName;

    public AppInfoVm(@NonNull AppInfo model) {
        super(model);
    }

    public void setPackageNameList(String packageNameList) {
        this.packageNameList = packageNameList;
    }


    public LinkedHashMap<String, ThirdpartAppBean> getAppMap() {
        return appMap;
    }

    public void setAppMap(LinkedHashMap<String, ThirdpartAppBean> appMap) {
        this.appMap = appMap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only packageNameList and type, not the model, the map or packName.
        return "AppInfoVm{" +
                ", packageNameList='" + packageNameList + '\'' +
                ", type=" + type +
                '}';
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public @interface ISelectionType {
    }
}
