/*
 * Wraps one recommended-app entry with the mutable state a list item needs: download status (idle
 * at first), progress, a saved title, an install checksum string, a checked flag and a type tag.
 */
package com.dalsaria.launcher.ui.necessary.vm;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.bll.vm.BaseVm;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppBean;
import com.dangbeimarket.downloader.entities.DownloadStatus;

public class AppVm extends BaseVm<RecommendAppBean.AppDemoBean>{
    public DownloadStatus downloadStatus = DownloadStatus.idle;
    public int progress;
    public String savedTitle;
    public String md5v; //安装文件md5校验码
    public boolean checked;
    /**
     * RecommendAppBeanVm sets 1000 on wrappers built from the recommend entries and 1001 on those
     * from list, so this default matches the list entries.
     */
    public int type = 1001;
    public AppVm(@NonNull RecommendAppBean.AppDemoBean appDemoBean) {
        super(appDemoBean);
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
