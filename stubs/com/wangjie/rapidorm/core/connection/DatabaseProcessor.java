/**
 * Replacement for RapidORM (not served): the process-wide holder of the open helper, the open
 * database and the table configs; creates and drops all registered tables.
 */
package com.wangjie.rapidorm.core.connection;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;
import com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDatabaseOpenHelperDelegate;

import java.util.HashMap;
import java.util.Map;

public class DatabaseProcessor {
    private static final DatabaseProcessor INSTANCE = new DatabaseProcessor();

    private final Map<Class, TableConfig> tableConfigMapper = new HashMap<>();
    private RapidORMDatabaseOpenHelperDelegate openHelper;
    private RapidORMSQLiteDatabaseDelegate db;

    public static DatabaseProcessor getInstance() {
        return INSTANCE;
    }

    synchronized void setTableConfigMapper(Map<Class, TableConfig> mapper) {
        tableConfigMapper.clear();
        tableConfigMapper.putAll(mapper);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> TableConfig<T> getTableConfig(Class<T> clazz) {
        return tableConfigMapper.get(clazz);
    }

    /** Installs a new open helper; the database is opened again on the next getDb(). */
    public synchronized void resetRapidORMDatabaseOpenHelper(RapidORMDatabaseOpenHelperDelegate helper) {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = helper;
        db = null;
    }

    /** Called from the open helper's onCreate/onUpgrade with the database being opened. */
    public synchronized void initializeDatabase(RapidORMSQLiteDatabaseDelegate database) {
        db = database;
    }

    public synchronized RapidORMSQLiteDatabaseDelegate getDb() {
        if (db == null) {
            db = openHelper.getWritableDatabase();
        }
        return db;
    }

    public synchronized void createAllTable(RapidORMSQLiteDatabaseDelegate database, boolean ifNotExists) {
        for (TableConfig tableConfig : tableConfigMapper.values()) {
            try {
                tableConfig.createTable(database, ifNotExists);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public synchronized void dropAllTable(RapidORMSQLiteDatabaseDelegate database) {
        for (TableConfig tableConfig : tableConfigMapper.values()) {
            database.execSQL("DROP TABLE IF EXISTS `" + tableConfig.getTableName() + "`");
        }
    }
}
