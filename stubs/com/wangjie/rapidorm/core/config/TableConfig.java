/**
 * Replacement for RapidORM (not served): the mapping of one class to its table. A subclass
 * (the *_RORM classes) fills the column lists in parseAllConfigs() and binds/reads the fields;
 * this class builds the insert, update and delete statements from those lists.
 */
package com.wangjie.rapidorm.core.config;

import android.database.Cursor;

import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.sqlitestatement.RapidORMSQLiteStatementDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TableConfig<T> {
    protected final Class<T> tableClazz;
    protected String tableName;
    protected final List<ColumnConfig> allColumnConfigs = new ArrayList<>();
    protected final Map<String, ColumnConfig> allFieldColumnConfigMapper = new HashMap<>();
    protected final List<ColumnConfig> pkColumnConfigs = new ArrayList<>();
    protected final List<ColumnConfig> noPkColumnConfigs = new ArrayList<>();

    public TableConfig(Class<T> tableClazz) {
        this.tableClazz = tableClazz;
        parseAllConfigs();
    }

    protected abstract void parseAllConfigs();

    /** Binds every column, in the order of allColumnConfigs; returns the last index bound. */
    public abstract int bindInsertArgs(T model, RapidORMSQLiteStatementDelegate statement, int startIndex);

    /** Binds the non-key columns, in the order of noPkColumnConfigs; returns the last index bound. */
    public abstract int bindUpdateArgs(T model, RapidORMSQLiteStatementDelegate statement, int startIndex);

    /** Binds the key columns, in the order of pkColumnConfigs; returns the last index bound. */
    public abstract int bindPkArgs(T model, RapidORMSQLiteStatementDelegate statement, int startIndex);

    public abstract T parseFromCursor(Cursor cursor);

    public abstract void createTable(RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) throws Exception;

    protected ColumnConfig buildColumnConfig(String columnName, boolean autoincrement, boolean notNull, String defaultValue,
                                             boolean index, boolean unique, boolean uniqueCombo, boolean primaryKey, String dbType) {
        return new ColumnConfig(columnName, autoincrement, notNull, defaultValue, index, unique, uniqueCombo, primaryKey, dbType);
    }

    public Class<T> getTableClazz() {
        return tableClazz;
    }

    public String getTableName() {
        return tableName;
    }

    public List<ColumnConfig> getAllColumnConfigs() {
        return allColumnConfigs;
    }

    public Map<String, ColumnConfig> getAllFieldColumnConfigMapper() {
        return allFieldColumnConfigMapper;
    }

    public List<ColumnConfig> getPkColumnConfigs() {
        return pkColumnConfigs;
    }

    public List<ColumnConfig> getNoPkColumnConfigs() {
        return noPkColumnConfigs;
    }

    /** INSERT INTO `t` (`a`,`b`) VALUES (?,?), bound by bindInsertArgs. */
    public String getInsertStatement() {
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (ColumnConfig columnConfig : allColumnConfigs) {
            if (columns.length() > 0) {
                columns.append(',');
                values.append(',');
            }
            columns.append('`').append(columnConfig.getColumnName()).append('`');
            values.append('?');
        }
        return "INSERT INTO `" + tableName + "` (" + columns + ") VALUES (" + values + ")";
    }

    /** UPDATE `t` SET `b`=? WHERE `a`=?, bound by bindUpdateArgs then bindPkArgs. */
    public String getUpdateStatement() {
        return "UPDATE `" + tableName + "` SET " + joinColumns(noPkColumnConfigs, ",") + " WHERE " + joinColumns(pkColumnConfigs, " AND ");
    }

    /** DELETE FROM `t` WHERE `a`=?, bound by bindPkArgs. */
    public String getDeleteStatement() {
        return "DELETE FROM `" + tableName + "` WHERE " + joinColumns(pkColumnConfigs, " AND ");
    }

    private static String joinColumns(List<ColumnConfig> columnConfigs, String separator) {
        StringBuilder builder = new StringBuilder();
        for (ColumnConfig columnConfig : columnConfigs) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append('`').append(columnConfig.getColumnName()).append("`=?");
        }
        return builder.toString();
    }
}
