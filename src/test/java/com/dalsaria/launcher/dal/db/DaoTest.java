package com.dalsaria.launcher.dal.db;

import android.app.Application;

import com.dalsaria.launcher.dal.context.DalContext;
import com.dalsaria.launcher.dal.db.dao.contract.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.dao.contract.ShortcutDao;
import com.dalsaria.launcher.dal.db.dao.impl.AppInfoDao;
import com.dalsaria.launcher.dal.db.database.DatabaseManager;
import com.dalsaria.launcher.dal.db.local.dao.FolderDao;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The DAOs on a database opened the way DatabaseManager opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoTest {

    @Before
    public void openDatabase() {
        DalContext.getInstance().init(RuntimeEnvironment.getApplication());
        new DatabaseManager().resetDatabase("dao-test.db");
    }

    @Test
    public void globalPreferenceIsReplacedByKey() {
        GlobalPreferenceDao dao = new GlobalPreferenceDao();
        assertNull(dao.queryByKey("PREFS_HOUR_FORMAT"));
        dao.save(new GlobalPreference("PREFS_HOUR_FORMAT", "12"));
        dao.save(new GlobalPreference("PREFS_HOUR_FORMAT", "24"));
        assertEquals("24", dao.queryByKey("PREFS_HOUR_FORMAT").getValue());
        assertEquals(1, dao.queryAll().size());
        dao.deleteByKey("PREFS_HOUR_FORMAT");
        assertNull(dao.queryByKey("PREFS_HOUR_FORMAT"));
    }

    @Test
    public void shortcutSaveValueWritesAGlobalPreference() {
        new ShortcutDao().saveValue("a'key", "v");
        assertEquals("v", new GlobalPreferenceDao().queryByKey("a'key").getValue());
    }

    @Test
    public void shortcutsByIndex() {
        ShortcutDao dao = new ShortcutDao();
        Shortcut shortcut = new Shortcut();
        shortcut.setIndex(2);
        shortcut.setPackageName("com.example.tv");
        dao.insert(shortcut);
        assertEquals("com.example.tv", dao.queryById(2).getPackageName());
        assertNull(dao.queryById(3));
        dao.deleteById(2);
        assertTrue(dao.queryAll().isEmpty());
    }

    @Test
    public void appInfoSaveUpdatesTheSamePackage() {
        AppInfoDao dao = new AppInfoDao();
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName("com.example.tv");
        appInfo.setLaunchTimes(1);
        dao.save(appInfo);
        appInfo.setLaunchTimes(2);
        appInfo.setTopping(true);
        appInfo.setAppName("TV");
        dao.save(appInfo);
        AppInfo stored = dao.queryByPackageName("com.example.tv");
        assertEquals(2, stored.getLaunchTimes());
        assertEquals(Boolean.TRUE, stored.getTopping());
        assertNull(stored.getFolderId());
        assertEquals("TV", stored.getAppname());
        assertEquals(1, dao.queryAll().size());
        dao.deleteByPackageName("com.example.tv");
        assertNull(dao.queryByPackageName("com.example.tv"));
    }

    @Test
    public void folderIdComesFromTheDatabase() {
        FolderDao dao = new FolderDao();
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.setFolderName("游戏");
        folderInfo.setPackageNameList("a;b;");
        folderInfo.setTimeStamp("123");
        dao.insert(folderInfo);
        FolderInfo stored = dao.queryByTimeStamp("123");
        assertNotNull(stored.getFolderId());
        assertEquals("a;b;", dao.queryById(stored.getFolderId()).getPackageNameList());
        dao.deleteById(stored.getFolderId());
        assertNull(dao.queryById(stored.getFolderId()));
    }
}
