/*
 * Checks the shortcut and folder repositories against the effects their callers rely on. A folder
 * is saved, read back by its time stamp, changed and saved again, and must stay a single row. An
 * app shortcut and a folder shortcut then come back from observeShortcut with the app's package or
 * the folder's current package list. Deleting the app shortcut leaves its slot empty, so observing
 * it ends in an error, and deleting the folder leaves no folders through either repository.
 */
package com.dalsaria.launcher.bll.interactor.impl.core;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.ShortcutRepository;
import com.dalsaria.launcher.bll.interactor.contract.FolderRepository;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ShortcutRepositoryTest {

    private final FolderRepository folders = ZMApplication.instance.getApplicationComponent().provideFolderRepository();
    // What InteractorModule hands the presenters.
    private final ShortcutRepository shortcuts = new ShortcutRepositoryImpl();

    private static Shortcut shortcut(int index, String packageName, Integer folderId) {
        Shortcut shortcut = new Shortcut();
        shortcut.setIndex(index);
        shortcut.setPackageName(packageName);
        shortcut.setFolderId(folderId);
        return shortcut;
    }

    @Test
    public void shortcutAndFolderAreKeptWithTheEffectsTheCallersUse() throws Exception {
        FolderInfo folder = new FolderInfo();
        folder.setFolderName("游戏");
        folder.setPackageNameList("a;b;");
        folder.setTimeStamp("77");
        folders.saveFolder(folder);
        // Reading the folder back by its time stamp gives the stored row with its folder id, so
        // the next save changes that row; the size check below holds it to one row.
        FolderInfo stored = folders.findFolderByTimeStamp("77");
        stored.setPackageNameList("a;b;c;");
        folders.saveFolder(stored);
        assertEquals(1, folders.queryAll().size());

        Shortcut app = shortcut(0, "com.example.tv", null);
        shortcuts.saveShortcut(app);
        // Slot 1 holds a folder: no package, only the stored folder's id, so observing it must
        // yield the updated list "a;b;c;" and not the first "a;b;".
        shortcuts.saveShortcut(shortcut(1, null, stored.getFolderId()));
        assertEquals("com.example.tv", shortcuts.observeShortcut(0).blockingFirst().getPackageName());
        assertEquals("a;b;c;", shortcuts.observeShortcut(1).blockingFirst().getPackageNameList());

        shortcuts.deleteShortcut(app);
        assertEquals(1, shortcuts.getAllShortcuts().size());
        // blockingFirst rethrows the stream's error as a RuntimeException, so an emptied slot has
        // to end in an error rather than emit an empty shortcut.
        try {
            shortcuts.observeShortcut(0).blockingFirst();
            fail("an empty slot must end with an error");
        } catch (RuntimeException expected) {
        }

        folders.deleteFolder(stored);
        assertNull(folders.getFolderById(stored.getFolderId()));
        // getAllFolders, read through the shortcut repository, must see the deletion made through
        // the folder repository.
        assertTrue(shortcuts.getAllFolders().isEmpty());
    }
}
