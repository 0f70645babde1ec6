/*
 * Maps Screensaver to a one-column SQLite table whose only column, images, is also the primary
 * key. parseAllConfigs registers images as the key and no other column. bindInsertArgs and
 * bindPkArgs bind that same single value, and bindUpdateArgs binds nothing. parseFromCursor reads
 * images back by name, and createTable emits the one-column DDL.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * Maps Screensaver to the Screensaver table.
 */
public class Screensaver_RORM extends TableConfig<Screensaver> {

    public static final String IMAGES = "images";

    public Screensaver_RORM() {
        super(Screensaver.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "Screensaver";
        ColumnConfig columnConfig;

        // images goes only to pkColumnConfigs, so noPkColumnConfigs stays empty for this table.
        columnConfig = buildColumnConfig(IMAGES, false, false, "", false, true, false, true, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(IMAGES, columnConfig);
        pkColumnConfigs.add(columnConfig);
    }

    /**
     * Binds images at startIndex + 1 and returns that index; startIndex 2 gives placeholder 3. A
     * null field binds SQL NULL.
     */
    @Override
    public int bindInsertArgs(Screensaver pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.images) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.images);
        }
        return index;
    }

    /**
     * With no non-key column there is nothing to update, so this binds no placeholder and returns
     * startIndex unchanged; startIndex 0 returns 0.
     */
    @Override
    public int bindUpdateArgs(Screensaver pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        return index;
    }

    @Override
    public int bindPkArgs(Screensaver pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.images) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.images);
        }
        return index;
    }

    /**
     * A cursor without an images column, or with NULL in it, yields a Screensaver whose images is
     * null.
     */
    @Override
    public Screensaver parseFromCursor(Cursor cursor) {
        Screensaver pojo = new Screensaver();
        int index;

        index = cursor.getColumnIndex(IMAGES);
        if (-1 != index) {
            pojo.images = cursor.isNull(index) ? null : cursor.getString(index);
        }
        return pojo;
    }

    /**
     * Builds CREATE TABLE, with optional IF NOT EXISTS, for `Screensaver` with `images` TEXT
     * PRIMARY KEY as its only column.
     */
    @Override
    public void createTable(com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        builder.append("`Screensaver`").append(" ( \n");
        builder.append("`images` TEXT PRIMARY KEY");
        builder.append(");");
        database.execSQL(builder.toString());
    }
}
