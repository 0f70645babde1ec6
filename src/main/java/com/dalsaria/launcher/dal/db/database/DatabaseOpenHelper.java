/*
 * Creates and migrates the launcher's SQLite schema, handing each database the framework opens to
 * RapidORM before any table work. Schema version 3 is the default, and onUpgrade either alters or
 * drops tables and then reuses onCreate to rebuild whatever is missing.
 */
package com.dalsaria.launcher.dal.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    private com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate ormDatabase;

    public DatabaseOpenHelper(Context context, String name) {
        // A name given without a version gets schema version 3, the version the 2-to-3 migration
        // in onUpgrade targets.
        this(context, name, 3);
    }

    public DatabaseOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The delegate is rebuilt on each callback and passed to initializeDatabase before
        // createAllTable, so the ORM is given the database it is about to change.
        ormDatabase = new com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate(sqLiteDatabase);
        com.wangjie.rapidorm.core.connection.DatabaseProcessor.getInstance().initializeDatabase(ormDatabase);
        com.wangjie.rapidorm.core.connection.DatabaseProcessor.getInstance().createAllTable(ormDatabase, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        ormDatabase = new com.wangjie.rapidorm.core.delegate.database.RapidORMSQLiteDatabaseDelegate(sqLiteDatabase);
        com.wangjie.rapidorm.core.connection.DatabaseProcessor.getInstance().initializeDatabase(ormDatabase);
        // Going from 2 to 3 only adds the appname column to AppInfo, so existing rows are kept.
        // Every other pair drops all tables.
        if (newVersion < 3 && oldVersion < newVersion) {
            com.wangjie.rapidorm.core.connection.DatabaseProcessor.getInstance().dropAllTable(ormDatabase);
        } else if (oldVersion == 2 && newVersion == 3) {
            sqLiteDatabase.execSQL("alter table AppInfo add column appname String");  //增加表字段
        } else {
            // For example, 1 to 3 fails the first test because newVersion is 3 and fails the
            // second because oldVersion is 1, so it lands here.
            com.wangjie.rapidorm.core.connection.DatabaseProcessor.getInstance().dropAllTable(ormDatabase);
        }
        // onCreate runs after every branch and creates tables with the if-not-exists flag. As a
        // result, the altered AppInfo table survives a 2-to-3 upgrade while dropped tables are
        // rebuilt.
        onCreate(sqLiteDatabase);
    }
}
