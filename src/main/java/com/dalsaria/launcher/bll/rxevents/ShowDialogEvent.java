/*
 * Event for the home page's dialogs, built only through its two static senders. Each sender fills
 * just the fields of its type, so the other fields keep Java defaults (null, false, 0).
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.library.support.bus.EventBus;

import java.io.Serializable;

/**
 * 主页打开对话框: type 1 文件夹(folderInfo, showAnim), type 2 首屏快捷方式编辑(index)
 */
public class ShowDialogEvent implements Serializable {

    public int type;
    public FolderInfo folderInfo;
    public boolean showAnim;
    public int index;

    /**
     * Type 1 uses folderInfo and showAnim; index stays 0.
     */
    public static void sendShowFolder(FolderInfo folderInfo, boolean showAnim) {
        ShowDialogEvent event = new ShowDialogEvent();
        event.type = 1;
        event.folderInfo = folderInfo;
        event.showAnim = showAnim;
        EventBus.getInstance().post(event);
    }

    /**
     * Type 2 uses index only; folderInfo stays null and showAnim false.
     */
    public static void sendShowSiteEditDialog(int index) {
        ShowDialogEvent event = new ShowDialogEvent();
        event.type = 2;
        event.index = index;
        EventBus.getInstance().post(event);
    }
}
