/*
 * Wraps a WallpaperBean with a selected flag, false by default, read by isSelect and written by
 * setSelect. The field is public, so it can also be changed without the accessors.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.vm.BaseVm;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;

public class WallpaperBeanVm extends BaseVm<WallpaperBean>{

    public boolean selected;

    public WallpaperBeanVm(@NonNull WallpaperBean model) {
        super(model);
    }

    public boolean isSelect() {
        return selected;
    }

    public void setSelect(boolean select) {
        selected = select;
    }
}
