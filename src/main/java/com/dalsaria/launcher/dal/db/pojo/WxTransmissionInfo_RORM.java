/*
 * Describes the WxTransmissionInfo table to RapidORM. parseAllConfigs registers the one openid
 * column as both a plain column and the primary key. The bind methods fill statement positions
 * after startIndex and return the last position used, so the next binder can continue from there.
 * parseFromCursor rebuilds a row, and createTable issues the DDL.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * Maps WxTransmissionInfo to the WxTransmissionInfo table.
 */
public class WxTransmissionInfo_RORM extends TableConfig<WxTransmissionInfo> {

    /**
     * Column name shared by the configs, the cursor lookup and the DDL.
     */
    public static final String OPENID = "openid";

    public WxTransmissionInfo_RORM() {
        super(WxTransmissionInfo.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "WxTransmissionInfo";
        ColumnConfig columnConfig;

        columnConfig = buildColumnConfig(OPENID, false, false, "", false, true, false, true, "TEXT");
        // The same config goes into the full column list, the field-to-column map and the key
        // list, because the only column is also the key.
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(OPENID, columnConfig);
        pkColumnConfigs.add(columnConfig);
    }

    @Override
    public int bindInsertArgs(WxTransmissionInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        // Each bind pre-increments, so the first value lands at startIndex + 1. With startIndex 0,
        // openid is bound at position 1 and 1 is returned; a null openid binds SQL NULL instead.
        int index = startIndex;
        if (null == pojo.openid) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.openid);
        }
        return index;
    }

    @Override
    public int bindUpdateArgs(WxTransmissionInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        // Binds nothing, because the key is the only column. It returns startIndex unchanged, so a
        // following key bind starts at the same position.
        int index = startIndex;
        return index;
    }

    @Override
    public int bindPkArgs(WxTransmissionInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.openid) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.openid);
        }
        return index;
    }

    @Override
    public WxTransmissionInfo parseFromCursor(Cursor cursor) {
        WxTransmissionInfo pojo = new WxTransmissionInfo();
        int index;

        index = cursor.getColumnIndex(OPENID);
        // A result set without an openid column leaves the field null rather than failing.
        if (-1 != index) {
            pojo.openid = cursor.isNull(index) ? null : cursor.getString(index);
        }
        return pojo;
    }

    @Override
    public void createTable(com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        builder.append("`WxTransmissionInfo`").append(" ( \n");
        builder.append("`openid` TEXT PRIMARY KEY");
        builder.append(");");
        database.execSQL(builder.toString());
    }
}
