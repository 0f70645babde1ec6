/*
 * Holds one launcher slot keyed by its position index, along with the folder it sits in, the app
 * package and an alias. Shortcut_RORM maps the four annotated fields to the Shortcut table.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

@Table
public class Shortcut implements Serializable{
    /**
     * 位置
     */
    @Column(primaryKey = true, unique = true)
    Integer index;

    /**
     * 文件夹Id
     */
    @Column()
    Integer folderId;

    /**
     * 应用包名
     */
    @Column()
    String packageName;

    /**
     * 应用别名
     */
    @Column()
    String appAlias;

    /**
     * 如果是文件夹的话，这里存放应用包名列表
     */
    String packageNameList;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppAlias() {
        return appAlias;
    }

    public void setAppAlias(String appAlias) {
        this.appAlias = appAlias;
    }

    public String getPackageNameList() {
        return packageNameList;
    }

    public void setPackageNameList(String packageNameList) {
        this.packageNameList = packageNameList;
    }

    @Override
    public String toString() {
        // Includes packageNameList, so the printed form can show a value that a database round
        // trip would lose.
        return "Shortcut{" +
                "index=" + index +
                ", folderId=" + folderId +
                ", packageName='" + packageName + '\'' +
                ", appAlias='" + appAlias + '\'' +
                ", packageNameList='" + packageNameList + '\'' +
                '}';
    }
}
