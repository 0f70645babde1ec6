/*
 * Maps FolderInfo to the FolderInfo SQLite table. Its columns are folderId, folderName,
 * packageNameList and timeStamp, and every method uses that order. parseAllConfigs registers them
 * with folderId as the only key. The three binders fill statement placeholders with a running
 * index: each takes the last index used and returns the new one. parseFromCursor rebuilds an
 * object from a row, and createTable emits the DDL.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * Maps FolderInfo to the FolderInfo table.
 */
public class FolderInfo_RORM extends TableConfig<FolderInfo> {

    /**
     * Column names equal the field names; parseFromCursor looks them up in the cursor.
     */
    public static final String FOLDERID = "folderId";
    public static final String FOLDERNAME = "folderName";
    public static final String PACKAGENAMELIST = "packageNameList";
    public static final String TIMESTAMP = "timeStamp";

    public FolderInfo_RORM() {
        super(FolderInfo.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "FolderInfo";
        ColumnConfig columnConfig;

        // folderId goes to pkColumnConfigs and the other three columns go to noPkColumnConfigs,
        // the same split that bindPkArgs and bindUpdateArgs follow.
        columnConfig = buildColumnConfig(FOLDERID, true, false, "", false, true, false, true, "INTEGER");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(FOLDERID, columnConfig);
        pkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(FOLDERNAME, false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(FOLDERNAME, columnConfig);
        noPkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(PACKAGENAMELIST, false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(PACKAGENAMELIST, columnConfig);
        noPkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(TIMESTAMP, false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(TIMESTAMP, columnConfig);
        noPkColumnConfigs.add(columnConfig);
    }

    /**
     * Binds all four columns, pre-incrementing so the first lands at startIndex + 1: from
     * startIndex 0 it fills placeholders 1 to 4 and returns 4.
     */
    @Override
    public int bindInsertArgs(FolderInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        // A null folderId binds NULL, and SQLite assigns a new id when NULL is inserted into this
        // INTEGER PRIMARY KEY AUTOINCREMENT column.
        if (null == pojo.folderId) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindLong(++index, pojo.folderId);
        }
        if (null == pojo.folderName) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.folderName);
        }
        if (null == pojo.packageNameList) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.packageNameList);
        }
        if (null == pojo.timeStamp) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.timeStamp);
        }
        return index;
    }

    /**
     * Binds only the three non-key columns; from startIndex 0 it returns 3, so a later argument
     * continues at 4. bindPkArgs binds folderId instead.
     */
    @Override
    public int bindUpdateArgs(FolderInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.folderName) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.folderName);
        }
        if (null == pojo.packageNameList) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.packageNameList);
        }
        if (null == pojo.timeStamp) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.timeStamp);
        }
        return index;
    }

    /**
     * Binds folderId alone at startIndex + 1 and returns that index.
     */
    @Override
    public int bindPkArgs(FolderInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.folderId) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindLong(++index, pojo.folderId);
        }
        return index;
    }

    /**
     * Reads each column by name, so column order in the cursor does not matter. A missing column
     * (index -1) or a NULL value leaves the field null.
     */
    @Override
    public FolderInfo parseFromCursor(Cursor cursor) {
        FolderInfo pojo = new FolderInfo();
        int index;

        index = cursor.getColumnIndex(FOLDERID);
        if (-1 != index) {
            // isNull is checked first because getInt has no null result.
            pojo.folderId = cursor.isNull(index) ? null : cursor.getInt(index);
        }

        index = cursor.getColumnIndex(FOLDERNAME);
        if (-1 != index) {
            pojo.folderName = cursor.isNull(index) ? null : cursor.getString(index);
        }

        index = cursor.getColumnIndex(PACKAGENAMELIST);
        if (-1 != index) {
            pojo.packageNameList = cursor.isNull(index) ? null : cursor.getString(index);
        }

        index = cursor.getColumnIndex(TIMESTAMP);
        if (-1 != index) {
            pojo.timeStamp = cursor.isNull(index) ? null : cursor.getString(index);
        }
        return pojo;
    }

    /**
     * With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS and does nothing if
     * the table already exists. Column types and order match parseAllConfigs.
     */
    @Override
    public void createTable(com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        builder.append("`FolderInfo`").append(" ( \n");
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so a new folder never
        // gets an old folderId.
        builder.append("`folderId` INTEGER PRIMARY KEY AUTOINCREMENT,");
        builder.append("\n`folderName` TEXT,");
        builder.append("\n`packageNameList` TEXT,");
        builder.append("\n`timeStamp` TEXT");
        builder.append(");");
        database.execSQL(builder.toString());
    }
}
