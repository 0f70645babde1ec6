/*
 * Maps WallpaperTitleBean to the WallpaperTitleBean table, storing only cate as a text primary
 * key. parseAllConfigs registers that one column. The binders and parseFromCursor touch cate
 * alone, so the bean's name field never reaches the database and is null on every bean this class
 * builds.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.ColumnConfig;
import com.wangjie.rapidorm.core.config.TableConfig;

/**
 * Maps WallpaperTitleBean to the WallpaperTitleBean table.
 */
public class WallpaperTitleBean_RORM extends TableConfig<WallpaperTitleBean> {

    /**
     * Only cate gets a column-name constant; name has none because it is not a column.
     */
    public static final String CATE = "cate";

    public WallpaperTitleBean_RORM() {
        super(WallpaperTitleBean.class);
    }

    @Override
    protected void parseAllConfigs() {
        tableName = "WallpaperTitleBean";
        ColumnConfig columnConfig;

        // cate goes to pkColumnConfigs, and nothing goes to noPkColumnConfigs.
        columnConfig = buildColumnConfig(CATE, false, false, "", false, true, false, true, "TEXT");
        allColumnConfigs.add(columnConfig);
        allFieldColumnConfigMapper.put(CATE, columnConfig);
        pkColumnConfigs.add(columnConfig);
    }

    /**
     * Binds cate at startIndex + 1 and returns that index; name is not bound.
     */
    @Override
    public int bindInsertArgs(WallpaperTitleBean pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.cate) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.cate);
        }
        return index;
    }

    /**
     * Binds nothing and returns startIndex, because cate is the key and name is not stored.
     */
    @Override
    public int bindUpdateArgs(WallpaperTitleBean pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        return index;
    }

    /**
     * Binds cate once, the same way as bindInsertArgs.
     */
    @Override
    public int bindPkArgs(WallpaperTitleBean pojo, com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate databaseStatement, int startIndex) {
        int index = startIndex;
        if (null == pojo.cate) {
            databaseStatement.bindNull(++index);
        } else {
            databaseStatement.bindString(++index, pojo.cate);
        }
        return index;
    }

    /**
     * Sets cate by column name. name is always left null, and cate is also null when the column is
     * missing or NULL.
     */
    @Override
    public WallpaperTitleBean parseFromCursor(Cursor cursor) {
        WallpaperTitleBean pojo = new WallpaperTitleBean();
        int index;

        index = cursor.getColumnIndex(CATE);
        if (-1 != index) {
            pojo.cate = cursor.isNull(index) ? null : cursor.getString(index);
        }
        return pojo;
    }

    /**
     * Creates `WallpaperTitleBean` with the single column `cate` TEXT PRIMARY KEY, adding IF NOT
     * EXISTS when ifNotExists is true.
     */
    @Override
    public void createTable(com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        builder.append("`WallpaperTitleBean`").append(" ( \n");
        builder.append("`cate` TEXT PRIMARY KEY");
        builder.append(");");
        database.execSQL(builder.toString());
    }
}
