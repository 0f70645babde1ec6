/*
 * Maps GlobalPreference to a two-column SQLite table keyed by the text column key. parseAllConfigs
 * registers key as the sole primary key and value as the only other column. The binders fill
 * placeholders from a GlobalPreference using one running index, and parseFromCursor rebuilds an
 * object by column name. Because value is the only non-key column, an update binds one argument
 * and the key comes from bindPkArgs.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * Maps GlobalPreference to the GlobalPreference table.
 */
public class GlobalPreference_RORM extends TableConfig<GlobalPreference> {

    public static final String KEY = "key";
    public static final String VALUE = "value";

    public GlobalPreference_RORM() {
        super(GlobalPreference.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "GlobalPreference";
        ColumnConfig columnConfig;

        // This key is text supplied by the caller, so unlike FolderInfo's folderId it gets no
        // AUTOINCREMENT in createTable.
        columnConfig = buildColumnConfig(KEY, false, false, "", false, true, false, true, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(KEY, columnConfig);
        pkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(VALUE, false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(VALUE, columnConfig);
        noPkColumnConfigs.add(columnConfig);
    }

    /**
     * Binds key, then value, at startIndex + 1 and startIndex + 2; from startIndex 0 it returns 2.
     * Null fields bind SQL NULL.
     */
    @Override
    public int bindInsertArgs(GlobalPreference pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.key) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.key);
        }
        if (null == pojo.value) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.value);
        }
        return index;
    }

    /**
     * Binds only value, since key is the primary key. startIndex 0 gives placeholder 1 and returns
     * 1, so a key bound next would take placeholder 2.
     */
    @Override
    public int bindUpdateArgs(GlobalPreference pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.value) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.value);
        }
        return index;
    }

    /**
     * Binds key alone at startIndex + 1 and returns that index.
     */
    @Override
    public int bindPkArgs(GlobalPreference pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.key) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.key);
        }
        return index;
    }

    /**
     * Uses the no-argument constructor and then sets fields by column name. A missing or NULL
     * column leaves key or value null.
     */
    @Override
    public GlobalPreference parseFromCursor(Cursor cursor) {
        GlobalPreference pojo = new GlobalPreference();
        int index;

        index = cursor.getColumnIndex(KEY);
        if (-1 != index) {
            pojo.key = cursor.isNull(index) ? null : cursor.getString(index);
        }

        index = cursor.getColumnIndex(VALUE);
        if (-1 != index) {
            pojo.value = cursor.isNull(index) ? null : cursor.getString(index);
        }
        return pojo;
    }

    /**
     * Yields CREATE TABLE, with optional IF NOT EXISTS, for `GlobalPreference` ( `key` TEXT
     * PRIMARY KEY, `value` TEXT); the backticks quote both column names.
     */
    @Override
    public void createTable(com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        builder.append("`GlobalPreference`").append(" ( \n");
        builder.append("`key` TEXT PRIMARY KEY,");
        builder.append("\n`value` TEXT");
        builder.append(");");
        database.execSQL(builder.toString());
    }
}
