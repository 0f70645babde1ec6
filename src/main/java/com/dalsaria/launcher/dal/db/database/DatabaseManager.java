/*
 * Manages the app's SQLite connection through RapidORM. It supplies the open helper for a database
 * name, switches to a different database file on request, and rebuilds the helper after a crash.
 * It also tells the ORM which table config handles each entity class. Every helper it builds wraps
 * a DatabaseOpenHelper tied to the application context, so schema creation and upgrades happen
 * there.
 */
package com.dalsaria.launcher.dal.db.database;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.dal.context.DalContext;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.AppInfo_RORM;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo_RORM;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo_RORM;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference_RORM;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.dal.db.pojo.Screensaver_RORM;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.db.pojo.Shortcut_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperOperationBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperOperationBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo_RORM;

import java.util.HashMap;

public class DatabaseManager extends com.wangjie.rapidorm.core.connection.RapidORMConnection {
    /**
     * Name of the database most recently switched to by resetDatabase. It stays null until that
     * method first succeeds, because getRapidORMDatabaseOpenHelper does not store the name it
     * receives.
     */
    private String dbName;

    @Override
    protected com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDatabaseOpenHelperDelegate getRapidORMDatabaseOpenHelper(@NonNull String dbName) {
        return createHelper(dbName);
    }

    @Override
    public boolean resetDatabase(@NonNull String dbName) {
        // Asking for the database already in use does nothing and returns false, so repeated calls
        // with the same name do not rebuild the helper.
        if (dbName.equals(this.dbName)) {
            return false;
        }
        this.dbName = dbName;

        // The new helper is installed on the shared DatabaseProcessor singleton first. getDb is
        // then called right away, so the database is requested through the new helper at once
        // rather than on a later call.
        com.wangjie.rapidorm.core.connection.DatabaseProcessor.getInstance().resetRapidORMDatabaseOpenHelper(createHelper(dbName));
        com.wangjie.rapidorm.core.connection.DatabaseProcessor.getInstance().getDb();
        return true;
    }

    @Override
    public boolean resetDatabaseIfCrash() {
        // Unlike resetDatabase, this always reinstalls a fresh helper for the stored name, does
        // not compare names or call getDb, and always reports true.
        com.wangjie.rapidorm.core.connection.DatabaseProcessor.getInstance().resetRapidORMDatabaseOpenHelper(createHelper(dbName));
        return true;
    }

    /**
     * Shared by both reset paths and by getRapidORMDatabaseOpenHelper, so every helper wraps a
     * DatabaseOpenHelper built with the application from DalContext.
     */
    protected com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDatabaseOpenHelperDelegate createHelper(@NonNull String dbName) {
        return new com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDatabaseOpenHelperDelegate(new DatabaseOpenHelper(DalContext.getInstance().getApplication(), dbName));
    }

    // Registers the table config of every persisted entity
    @Override
    protected void registerTableConfigMapper(HashMap hashMap) {
        // Keys are entity classes and values are their generated configs. Eleven entities are
        // registered here, and an entity left out of this map gets no config from it.
        hashMap.put(Screensaver.class, new Screensaver_RORM());
        hashMap.put(GlobalPreference.class, new GlobalPreference_RORM());
        hashMap.put(Shortcut.class, new Shortcut_RORM());
        hashMap.put(WallpaperTitleBean.class, new WallpaperTitleBean_RORM());
        hashMap.put(WallpaperBean.class, new WallpaperBean_RORM());
        hashMap.put(WallpaperOperationBean.class, new WallpaperOperationBean_RORM());
        hashMap.put(WallpaperCollectionBean.class, new WallpaperCollectionBean_RORM());
        hashMap.put(AppInfo.class, new AppInfo_RORM());
        hashMap.put(FolderInfo.class, new FolderInfo_RORM());
        hashMap.put(FastUploadFileInfo.class, new FastUploadFileInfo_RORM());
        hashMap.put(WxTransmissionInfo.class, new WxTransmissionInfo_RORM());
    }

}
