/** Replacement for RapidORM (not served): opens the database through an android SQLiteOpenHelper. */
package com.wangjie.rapidorm.core.delegate.openhelper;

import android.database.sqlite.SQLiteOpenHelper;

import com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate;

public class RapidORMDatabaseOpenHelperDelegate {
    private final SQLiteOpenHelper openHelper;

    public RapidORMDatabaseOpenHelperDelegate(SQLiteOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    public RapidORMSQLiteDatabaseDelegate getWritableDatabase() {
        return new RapidORMSQLiteDatabaseDelegate(openHelper.getWritableDatabase());
    }

    public void close() {
        openHelper.close();
    }
}
