/*
 * Event holding the folder whose deletion needs confirmation, kept exactly as passed.
 */
package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;

import java.io.Serializable;

/**
 * 打开删除文件夹的确认对话框
 */
public class DeleteSureEvent implements Serializable {

    private FolderInfo folderInfo;

    public DeleteSureEvent(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }
}
