/*
 * Tells RapidORM how FastUploadFileInfo maps onto its table, with filePath as the only key column.
 * The binders copy fields into statement positions in the column order of parseAllConfigs and
 * return the last position used. The parser rebuilds an object from a cursor row, and createTable
 * writes the schema.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * Maps FastUploadFileInfo to the FastUploadFileInfo table.
 */
public class FastUploadFileInfo_RORM extends TableConfig<FastUploadFileInfo> {

    /**
     * Column names are spelled as the fields, and createTable repeats them as literals, including
     * the mixed-case fType, so a rename must change both places.
     */
    public static final String FILEPATH = "filePath";
    public static final String NAME = "name";
    public static final String TIME = "time";
    public static final String FTYPE = "fType";
    public static final String SIZE = "size";

    public FastUploadFileInfo_RORM() {
        super(FastUploadFileInfo.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "FastUploadFileInfo";
        ColumnConfig columnConfig;

        // filePath goes to pkColumnConfigs; name, time, fType and size go to noPkColumnConfigs.
        columnConfig = buildColumnConfig(FILEPATH, false, false, "", false, true, false, true, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(FILEPATH, columnConfig);
        pkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(NAME, false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(NAME, columnConfig);
        noPkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(TIME, false, false, "", false, false, false, false, "INTEGER");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(TIME, columnConfig);
        noPkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(FTYPE, false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(FTYPE, columnConfig);
        noPkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(SIZE, false, false, "", false, false, false, false, "INTEGER");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(SIZE, columnConfig);
        noPkColumnConfigs.add(columnConfig);
    }

    @Override
    public int bindInsertArgs(FastUploadFileInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        // With startIndex 0, filePath binds at 1, name at 2, time at 3, fType at 4 and size at 5,
        // and 5 is returned.
        int index = startIndex;
        if (null == pojo.filePath) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.filePath);
        }
        if (null == pojo.name) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.name);
        }
        // time and size are primitive longs, so they are always bound as numbers and never as
        // NULL.
        databaseStatement.bindLong(++index, pojo.time);
        if (null == pojo.fType) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.fType);
        }
        databaseStatement.bindLong(++index, pojo.size);
        return index;
    }

    @Override
    public int bindUpdateArgs(FastUploadFileInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        // The key is skipped: from startIndex 0, the four other columns take positions 1 to 4 and
        // 4 is returned, which leaves position 5 for filePath in bindPkArgs.
        int index = startIndex;
        if (null == pojo.name) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.name);
        }
        databaseStatement.bindLong(++index, pojo.time);
        if (null == pojo.fType) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.fType);
        }
        databaseStatement.bindLong(++index, pojo.size);
        return index;
    }

    @Override
    public int bindPkArgs(FastUploadFileInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        // Binds filePath alone, at startIndex + 1.
        int index = startIndex;
        if (null == pojo.filePath) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.filePath);
        }
        return index;
    }

    @Override
    public FastUploadFileInfo parseFromCursor(Cursor cursor) {
        FastUploadFileInfo pojo = new FastUploadFileInfo();
        int index;

        index = cursor.getColumnIndex(FILEPATH);
        // A column the result lacks gives -1, and the field then keeps its default, null or 0.
        if (-1 != index) {
            pojo.filePath = cursor.isNull(index) ? null : cursor.getString(index);
        }

        index = cursor.getColumnIndex(NAME);
        if (-1 != index) {
            pojo.name = cursor.isNull(index) ? null : cursor.getString(index);
        }

        index = cursor.getColumnIndex(TIME);
        if (-1 != index) {
            // The primitive field takes the column's value as a long, with no null branch.
            pojo.time = cursor.getLong(index);
        }

        index = cursor.getColumnIndex(FTYPE);
        if (-1 != index) {
            // fType, like name and filePath, stays null for a NULL column.
            pojo.fType = cursor.isNull(index) ? null : cursor.getString(index);
        }

        index = cursor.getColumnIndex(SIZE);
        if (-1 != index) {
            pojo.size = cursor.getLong(index);
        }
        return pojo;
    }

    @Override
    public void createTable(com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        StringBuilder builder = new StringBuilder();
        // With ifNotExists, an existing table is kept and no error is raised.
        builder.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        builder.append("`FastUploadFileInfo`").append(" ( \n");
        // Only filePath is PRIMARY KEY, and the types match those given to buildColumnConfig: TEXT
        // for strings and INTEGER for the longs.
        builder.append("`filePath` TEXT PRIMARY KEY,");
        builder.append("\n`name` TEXT,");
        builder.append("\n`time` INTEGER,");
        builder.append("\n`fType` TEXT,");
        builder.append("\n`size` INTEGER");
        builder.append(");");
        database.execSQL(builder.toString());
    }
}
