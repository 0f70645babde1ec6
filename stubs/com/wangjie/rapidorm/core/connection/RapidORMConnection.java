/**
 * Replacement for RapidORM (not served): the app's database connection. A subclass registers its
 * table configs and builds the open helper for a database name.
 */
package com.wangjie.rapidorm.core.connection;

import com.wangjie.rapidorm.core.config.TableConfig;
import com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDatabaseOpenHelperDelegate;

import java.util.HashMap;

public abstract class RapidORMConnection {
    private String databaseName;

    public RapidORMConnection() {
        HashMap<Class, TableConfig> tableConfigMapper = new HashMap<>();
        registerTableConfigMapper(tableConfigMapper);
        DatabaseProcessor.getInstance().setTableConfigMapper(tableConfigMapper);
    }

    protected abstract RapidORMDatabaseOpenHelperDelegate getRapidORMDatabaseOpenHelper(String databaseName);

    protected abstract void registerTableConfigMapper(HashMap<Class, TableConfig> tableConfigMapper);

    /** Installs the open helper of the named database and opens it. */
    public boolean resetDatabase(String databaseName) {
        this.databaseName = databaseName;
        DatabaseProcessor.getInstance().resetRapidORMDatabaseOpenHelper(getRapidORMDatabaseOpenHelper(databaseName));
        DatabaseProcessor.getInstance().getDb();
        return true;
    }

    public boolean resetDatabaseIfCrash() {
        return resetDatabase(databaseName);
    }
}
