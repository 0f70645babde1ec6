/** Replacement for RapidORM (not served): the description of one table column. */
package com.wangjie.rapidorm.core.config;

public class ColumnConfig {
    private final String columnName;
    private final boolean autoincrement;
    private final boolean notNull;
    private final String defaultValue;
    private final boolean index;
    private final boolean unique;
    private final boolean uniqueCombo;
    private final boolean primaryKey;
    private final String dbType;

    public ColumnConfig(String columnName, boolean autoincrement, boolean notNull, String defaultValue,
                        boolean index, boolean unique, boolean uniqueCombo, boolean primaryKey, String dbType) {
        this.columnName = columnName;
        this.autoincrement = autoincrement;
        this.notNull = notNull;
        this.defaultValue = defaultValue;
        this.index = index;
        this.unique = unique;
        this.uniqueCombo = uniqueCombo;
        this.primaryKey = primaryKey;
        this.dbType = dbType;
    }

    public String getColumnName() {
        return columnName;
    }

    public boolean isAutoincrement() {
        return autoincrement;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isIndex() {
        return index;
    }

    public boolean isUnique() {
        return unique;
    }

    public boolean isUniqueCombo() {
        return uniqueCombo;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public String getDbType() {
        return dbType;
    }
}
