/*
 * Looks up folders by id or by the timeStamp stored at creation, and deletes them by id.
 */
package com.dalsaria.launcher.dal.db.local.dao;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

import java.util.List;

/**
 * FolderInfo 表. insert 时 folderId 为 null 则由数据库生成
 */
public class FolderDao extends BaseDaoImpl<FolderInfo> {

    public FolderDao() {
        super(FolderInfo.class);
    }

    /**
     * 没有这个 id 时返回 null
     */
    public FolderInfo queryById(Integer folderId) {
        // The id is sent as decimal text because rawQuery takes String arguments, and only the
        // first match is returned.
        List<FolderInfo> list = rawQuery("SELECT * FROM `FolderInfo` WHERE `folderId`=?", new String[]{String.valueOf(folderId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 按创建时写入的 timeStamp 找文件夹, 没有时返回 null
     */
    public FolderInfo queryByTimeStamp(String timeStamp) {
        List<FolderInfo> list = rawQuery("SELECT * FROM `FolderInfo` WHERE `timeStamp`=?", new String[]{timeStamp});
        // When several folders share a timeStamp, the first row the query returns is used.
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteById(Integer folderId) {
        execSQL("DELETE FROM `FolderInfo` WHERE `folderId`=?", new Object[]{folderId});
    }
}
