/*
 * Tells RapidORM how AppInfo maps onto the AppInfo table: which columns there are, with
 * packageName as the only key; how an object's fields are bound into insert, update and key
 * statements; how a cursor row becomes an object; and the CREATE TABLE statement. The binders
 * follow the column order listed in parseAllConfigs, and each returns the last position it used so
 * that binding can carry on from there.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * Maps AppInfo to the AppInfo table.
 */
public class AppInfo_RORM extends TableConfig<AppInfo> {

    /**
     * Column names are spelled as the AppInfo fields, and createTable writes the same names as
     * literals, so a rename must change both places.
     */
    public static final String PACKAGENAME = "packageName";
    public static final String LAUNCHTIMES = "launchTimes";
    public static final String TOPPING = "topping";
    public static final String FOLDERID = "folderId";
    public static final String APPNAME = "appname";

    public AppInfo_RORM() {
        super(AppInfo.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "AppInfo";
        ColumnConfig columnConfig;

        // packageName is the only column put in pkColumnConfigs; the other four go to
        // noPkColumnConfigs.
        columnConfig = buildColumnConfig(PACKAGENAME, false, false, "", false, true, false, true, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(PACKAGENAME, columnConfig);
        pkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(LAUNCHTIMES, false, false, "", false, false, false, false, "INTEGER");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(LAUNCHTIMES, columnConfig);
        noPkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(TOPPING, false, false, "", false, false, false, false, "INTEGER");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(TOPPING, columnConfig);
        noPkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(FOLDERID, false, false, "", false, false, false, false, "INTEGER");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(FOLDERID, columnConfig);
        noPkColumnConfigs.add(columnConfig);

        columnConfig = buildColumnConfig(APPNAME, false, false, "", false, false, false, false, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(APPNAME, columnConfig);
        noPkColumnConfigs.add(columnConfig);
    }

    @Override
    public int bindInsertArgs(AppInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        // Positions are 1-based: with startIndex 0, packageName binds at 1 and appname at 5, and 5
        // is returned.
        int index = startIndex;
        if (null == pojo.packageName) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.packageName);
        }
        // launchTimes is a primitive, so it is always bound and has no null branch.
        databaseStatement.bindLong(++index, pojo.launchTimes);
        if (null == pojo.topping) {
            databaseStatement.bindNull(++index);
        } else {
            // Booleans are stored as 1 or 0, and null stays NULL.
            databaseStatement.bindLong(++index, pojo.topping ? 1 : 0);
        }
        if (null == pojo.folderId) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindLong(++index, pojo.folderId);
        }
        if (null == pojo.appname) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.appname);
        }
        return index;
    }

    @Override
    public int bindUpdateArgs(AppInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        // The key is left out here: with startIndex 0, the four other columns bind at 1 to 4 and 4
        // is returned, so bindPkArgs starting from there would put packageName at 5.
        databaseStatement.bindLong(++index, pojo.launchTimes);
        if (null == pojo.topping) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindLong(++index, pojo.topping ? 1 : 0);
        }
        if (null == pojo.folderId) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindLong(++index, pojo.folderId);
        }
        if (null == pojo.appname) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.appname);
        }
        return index;
    }

    @Override
    public int bindPkArgs(AppInfo pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        // Binds only packageName, at startIndex + 1.
        int index = startIndex;
        if (null == pojo.packageName) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.packageName);
        }
        return index;
    }

    @Override
    public AppInfo parseFromCursor(Cursor cursor) {
        AppInfo pojo = new AppInfo();
        int index;

        // getColumnIndex gives -1 when the result lacks the column, and the field then keeps its
        // default.
        index = cursor.getColumnIndex(PACKAGENAME);
        if (-1 != index) {
            pojo.packageName = cursor.isNull(index) ? null : cursor.getString(index);
        }

        index = cursor.getColumnIndex(LAUNCHTIMES);
        if (-1 != index) {
            pojo.launchTimes = cursor.getInt(index);
        }

        index = cursor.getColumnIndex(TOPPING);
        if (-1 != index) {
            // Only a stored 1 reads as true; 0 or any other number, such as 2, reads as false.
            pojo.topping = cursor.isNull(index) ? null : cursor.getInt(index) == 1;
        }

        index = cursor.getColumnIndex(FOLDERID);
        if (-1 != index) {
            // NULL is checked first, so the field stays null rather than becoming 0.
            pojo.folderId = cursor.isNull(index) ? null : cursor.getInt(index);
        }

        index = cursor.getColumnIndex(APPNAME);
        if (-1 != index) {
            pojo.appname = cursor.isNull(index) ? null : cursor.getString(index);
        }
        return pojo;
    }

    @Override
    public void createTable(com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        StringBuilder builder = new StringBuilder();
        // With ifNotExists, an existing AppInfo table is left as it is and no error is raised.
        builder.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        builder.append("`AppInfo`").append(" ( \n");
        // The column types here match the types given to buildColumnConfig.
        builder.append("`packageName` TEXT PRIMARY KEY,");
        builder.append("\n`launchTimes` INTEGER,");
        builder.append("\n`topping` INTEGER,");
        builder.append("\n`folderId` INTEGER,");
        builder.append("\n`appname` TEXT");
        builder.append(");");
        database.execSQL(builder.toString());
    }
}
