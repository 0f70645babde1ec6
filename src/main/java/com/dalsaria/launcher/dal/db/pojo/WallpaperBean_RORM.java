/*
 * Maps WallpaperBean to the WallpaperBean SQLite table, which has a single text column,
 * downloadUrl, serving as the primary key. Registration, binding, cursor parsing and DDL all deal
 * with that one column. Inserts and key lookups bind it once, updates bind nothing, and each
 * binder returns the last placeholder index it used.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * Maps WallpaperBean to the WallpaperBean table.
 */
public class WallpaperBean_RORM extends TableConfig<WallpaperBean> {

    public static final String DOWNLOADURL = "downloadUrl";

    public WallpaperBean_RORM() {
        super(WallpaperBean.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "WallpaperBean";
        ColumnConfig columnConfig;

        // Registered as the key only; this table has no non-key columns.
        columnConfig = buildColumnConfig(DOWNLOADURL, false, false, "", false, true, false, true, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(DOWNLOADURL, columnConfig);
        pkColumnConfigs.add(columnConfig);
    }

    /**
     * Binds downloadUrl at startIndex + 1; from startIndex 0 it returns 1.
     */
    @Override
    public int bindInsertArgs(WallpaperBean pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.downloadUrl) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.downloadUrl);
        }
        return index;
    }

    /**
     * Returns startIndex as given and binds nothing, because downloadUrl is both the only column
     * and the key.
     */
    @Override
    public int bindUpdateArgs(WallpaperBean pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        return index;
    }

    /**
     * Same single binding as bindInsertArgs; the returned index is startIndex + 1.
     */
    @Override
    public int bindPkArgs(WallpaperBean pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.downloadUrl) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.downloadUrl);
        }
        return index;
    }

    /**
     * Reads downloadUrl by name; the field stays null when the column is absent or NULL.
     */
    @Override
    public WallpaperBean parseFromCursor(Cursor cursor) {
        WallpaperBean pojo = new WallpaperBean();
        int index;

        index = cursor.getColumnIndex(DOWNLOADURL);
        if (-1 != index) {
            pojo.downloadUrl = cursor.isNull(index) ? null : cursor.getString(index);
        }
        return pojo;
    }

    /**
     * Emits CREATE TABLE `WallpaperBean` ( `downloadUrl` TEXT PRIMARY KEY); and adds IF NOT EXISTS
     * when ifNotExists is true.
     */
    @Override
    public void createTable(com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        builder.append("`WallpaperBean`").append(" ( \n");
        builder.append("`downloadUrl` TEXT PRIMARY KEY");
        builder.append(");");
        database.execSQL(builder.toString());
    }
}
