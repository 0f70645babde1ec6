/*
 * Reads and deletes Shortcut rows by index position, and also holds one raw write into the
 * GlobalPreference table.
 */
package com.dalsaria.launcher.dal.db.dao.contract;

import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

import java.util.List;

/**
 * Shortcut 表: 按位置(index)读写
 */
public class ShortcutDao extends BaseDaoImpl<Shortcut> {

    public ShortcutDao() {
        super(Shortcut.class);
    }

    /**
     * 这个位置没有快捷方式时返回 null
     */
    public Shortcut queryById(int index) {
        // The position is passed as its decimal text because rawQuery takes String arguments.
        List<Shortcut> list = rawQuery("SELECT * FROM `Shortcut` WHERE `index`=?", new String[]{String.valueOf(index)});
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteById(Integer index) {
        execSQL("DELETE FROM `Shortcut` WHERE `index`=?", new Object[]{index});
    }

    /**
     * 写一个全局设置 (GlobalPreference 表), 已有的键被覆盖
     */
    public void saveValue(String key, String value) {
        // On a unique-column clash, SQLite drops the old row before inserting, so columns other
        // than key and value start over.
        execSQL("INSERT OR REPLACE INTO `GlobalPreference` (`key`,`value`) VALUES (?,?)", new Object[]{key, value});
    }
}
