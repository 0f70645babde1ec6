/*
 * Plain data holder for one launcher folder row: an id, a display name, the package names it holds
 * and a creation marker. FolderInfo_RORM reads and writes these package-private fields directly
 * when it binds statements and parses cursors, and copy() returns a detached duplicate.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * 一个文件夹. folderId 由数据库生成, 新建的文件夹靠 timeStamp 找回
 */
@Table
public class FolderInfo implements Serializable {

    /**
     * 文件夹Id
     */
    @Column(primaryKey = true, autoincrement = true)
    Integer folderId;

    /**
     * 文件夹名
     */
    @Column()
    String folderName;

    /**
     * 文件夹里的应用包名, 每个后面跟一个";"
     */
    @Column()
    String packageNameList;

    /**
     * 创建时写入的标记
     */
    @Column()
    String timeStamp;

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getPackageNameList() {
        return packageNameList;
    }

    public void setPackageNameList(String packageNameList) {
        this.packageNameList = packageNameList;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Copies each field by reference. Integer and String are immutable, so later changes to a
     * field on the copy never alter this object. The copy keeps the same folderId and so refers to
     * the same row.
     */
    public FolderInfo copy() {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.folderId = folderId;
        folderInfo.folderName = folderName;
        folderInfo.packageNameList = packageNameList;
        folderInfo.timeStamp = timeStamp;
        return folderInfo;
    }
}
