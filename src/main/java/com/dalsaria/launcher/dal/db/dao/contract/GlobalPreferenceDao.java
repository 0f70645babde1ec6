/*
 * Reads, writes and deletes GlobalPreference rows by their key column, using the base DAO's
 * update, insert and SQL calls.
 */
package com.dalsaria.launcher.dal.db.dao.contract;

import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;
import com.wangjie.rapidorm.core.dao.BaseDaoImpl;

import java.util.List;

/**
 * GlobalPreference 表: 按键读写
 */
public class GlobalPreferenceDao extends BaseDaoImpl<GlobalPreference> {

    public GlobalPreferenceDao() {
        super(GlobalPreference.class);
    }

    /**
     * 没有这个键时返回 null
     */
    public GlobalPreference queryByKey(String key) {
        List<GlobalPreference> list = rawQuery("SELECT * FROM `GlobalPreference` WHERE `key`=?", new String[]{key});
        // If several rows share the key, only the first row the query returns is used.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 有这个键时更新, 没有时插入
     */
    public void save(GlobalPreference preference) {
        // A zero update count means no row holds this key yet, so the row is inserted instead.
        if (update(preference) == 0) {
            insert(preference);
        }
    }

    public void deleteByKey(String key) {
        execSQL("DELETE FROM `GlobalPreference` WHERE `key`=?", new Object[]{key});
    }
}
