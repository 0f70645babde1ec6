/*
 * Maps Shortcut objects to and from the Shortcut SQLite table for RapidORM. parseAllConfigs
 * records four columns in table order, with index as the sole key and the rest as non-key columns.
 * The bind methods write field values into a prepared statement in that same order,
 * parseFromCursor reads them back by column name, and createTable emits the matching table
 * definition. The name constants equal the field names and are used by the config and the cursor
 * lookups, so a renamed or added column has to change all of these together.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;

public class Shortcut_RORM extends TableConfig<Shortcut> {

    public static final String INDEX = "index";
    public static final String FOLDERID = "folderId";
    public static final String PACKAGENAME = "packageName";
    public static final String APPALIAS = "appAlias";

    public Shortcut_RORM() {
        super(Shortcut.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "Shortcut";
        ColumnConfig columnConfig;
        // index goes to pkColumnConfigs and the other three go to noPkColumnConfigs. The order in
        // which columns are added here is the order the bind methods write them.
        columnConfig = buildColumnConfig(INDEX, false, false, "", false, true, false, true, "INTEGER");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(INDEX, columnConfig);
        pkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(FOLDERID, false, false, "", false, false, false, false, "INTEGER");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(FOLDERID, columnConfig);
        noPkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(PACKAGENAME, false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(PACKAGENAME, columnConfig);
        noPkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(APPALIAS, false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(APPALIAS, columnConfig);
        noPkColumnConfigs.add(columnConfig);
    }

    @Override
    public int bindInsertArgs(Shortcut pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        // Positions are pre-incremented, so binding starts at startIndex + 1. With startIndex 0,
        // the four columns take positions 1 to 4 and 4 is returned, the last position used.
        int index = startIndex;
        // Each Integer is checked before binding, so a null field becomes SQL NULL instead of
        // throwing when it is unboxed for bindLong.
        if (null == pojo.index) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindLong(++index, pojo.index);
        }
        if (null == pojo.folderId) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindLong(++index, pojo.folderId);
        }
        if (null == pojo.packageName) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.packageName);
        }
        if (null == pojo.appAlias) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.appAlias);
        }
        return index;
    }

    @Override
    public int bindUpdateArgs(Shortcut pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        // Binds only the three non-key columns; with startIndex 0 they fill positions 1 to 3 and 3
        // is returned. The key is bound separately through bindPkArgs.
        int index = startIndex;
        if (null == pojo.folderId) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindLong(++index, pojo.folderId);
        }
        if (null == pojo.packageName) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.packageName);
        }
        if (null == pojo.appAlias) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.appAlias);
        }
        return index;
    }

    @Override
    public int bindPkArgs(Shortcut pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        // Binds just the index key at startIndex + 1. Passing in the value another bind method
        // returned places the key right after those arguments.
        int index = startIndex;
        if (null == pojo.index) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindLong(++index, pojo.index);
        }
        return index;
    }

    @Override
    public Shortcut parseFromCursor(Cursor cursor) {
        Shortcut pojo = new Shortcut();
        int index;

        // getColumnIndex returns -1 for a column missing from the cursor, so a query that selects
        // fewer columns leaves those fields null instead of failing.
        index = cursor.getColumnIndex(INDEX);
        if (-1 != index) {
            // The isNull check keeps a stored NULL as null, since getInt returns a primitive and
            // cannot report it as null.
            pojo.index = cursor.isNull(index) ? null : cursor.getInt(index);
        }

        index = cursor.getColumnIndex(FOLDERID);
        if (-1 != index) {
            pojo.folderId = cursor.isNull(index) ? null : cursor.getInt(index);
        }

        index = cursor.getColumnIndex(PACKAGENAME);
        if (-1 != index) {
            pojo.packageName = cursor.isNull(index) ? null : cursor.getString(index);
        }

        index = cursor.getColumnIndex(APPALIAS);
        if (-1 != index) {
            pojo.appAlias = cursor.isNull(index) ? null : cursor.getString(index);
        }
        return pojo;
    }


    @Override
    public void createTable(com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        StringBuilder builder = new StringBuilder();
        // With ifNotExists true, as onCreate passes it, an existing Shortcut table is left in
        // place instead of raising an error.
        builder.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        builder.append("`Shortcut`").append(" ( \n");
        // Column names are backquoted because index is an SQLite keyword and would not parse as a
        // bare column name.
        builder.append("`index` INTEGER PRIMARY KEY  UNIQUE ,");
        builder.append("\n`folderId` INTEGER,");
        builder.append("\n`packageName` TEXT,");
        builder.append("\n`appAlias` TEXT");
        builder.append(");");
        database.execSQL(builder.toString());
    }
}
