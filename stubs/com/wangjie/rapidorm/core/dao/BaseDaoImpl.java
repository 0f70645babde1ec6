/**
 * Replacement for RapidORM (not served): the base of a DAO for one table class; runs the table
 * config's statements on the open database.
 */
package com.wangjie.rapidorm.core.dao;

import android.database.Cursor;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.connection.DatabaseProcessor;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

import java.util.ArrayList;
import java.util.List;

public class BaseDaoImpl<T> {
    protected final Class<T> clazz;

    public BaseDaoImpl(Class<T> clazz) {
        this.clazz = clazz;
    }

    protected TableConfig<T> getTableConfig() {
        return DatabaseProcessor.getInstance().getTableConfig(clazz);
    }

    protected RapidORMSQLiteDatabaseDelegate getDatabase() {
        return DatabaseProcessor.getInstance().getDb();
    }

    /** Returns the new row id. */
    public long insert(T model) {
        TableConfig<T> tableConfig = getTableConfig();
        RapidORMSQLiteStatementDelegate statement = getDatabase().compileStatement(tableConfig.getInsertStatement());
        try {
            tableConfig.bindInsertArgs(model, statement, 0);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    /** Updates the row with the model's key; returns the number of rows changed. */
    public int update(T model) {
        TableConfig<T> tableConfig = getTableConfig();
        RapidORMSQLiteStatementDelegate statement = getDatabase().compileStatement(tableConfig.getUpdateStatement());
        try {
            tableConfig.bindPkArgs(model, statement, tableConfig.bindUpdateArgs(model, statement, 0));
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Deletes the row with the model's key; returns the number of rows deleted. */
    public int delete(T model) {
        TableConfig<T> tableConfig = getTableConfig();
        RapidORMSQLiteStatementDelegate statement = getDatabase().compileStatement(tableConfig.getDeleteStatement());
        try {
            tableConfig.bindPkArgs(model, statement, 0);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public void deleteAll() {
        getDatabase().execSQL("DELETE FROM `" + getTableConfig().getTableName() + "`");
    }

    public List<T> queryAll() {
        return rawQuery("SELECT * FROM `" + getTableConfig().getTableName() + "`", null);
    }

    /** Runs a SELECT with '?' arguments and reads every row through the table config. */
    public List<T> rawQuery(String sql, String[] selectionArgs) {
        TableConfig<T> tableConfig = getTableConfig();
        List<T> result = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(sql, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                result.add(tableConfig.parseFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Runs an INSERT/UPDATE/DELETE with '?' arguments. */
    public void execSQL(String sql, Object[] bindArgs) {
        getDatabase().execSQL(sql, bindArgs);
    }
}
