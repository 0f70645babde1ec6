/*
 * Event that asks for the add-to-folder dialog, carrying the target folder and a flag telling
 * where the request came from.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;

import java.io.Serializable;

/**
 * 打开"添加应用到文件夹"对话框
 */
public class AddAppToFolderEvent implements Serializable {

    private FolderInfo folderInfo;
    private boolean sourceDesktop;

    /**
     * Both values are kept as given, and a null folder is not rejected.
     */
    public AddAppToFolderEvent(FolderInfo folderInfo, boolean sourceDesktop) {
        this.folderInfo = folderInfo;
        this.sourceDesktop = sourceDesktop;
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    public boolean isSourceDesktop() {
        return sourceDesktop;
    }
}
